/*
 * Sends a multipart e-mail with To, Cc and Bcc lists, a subject, a text body and file attachments,
 * using Apache Commons Email. Configuration is layered. The sender comes from a setter, then the
 * company on the current session, then a fixed default. The SMTP settings come either from a fixed
 * built-in configuration or from the system options, and the setters can override each option
 * value. Any setters must be called before enviar. Once the settings are resolved and checked as
 * non-empty, the method builds the message, applies the security mode and port, attaches the
 * existing files and sends.
 */
package controle;

import java.io.File;
import java.util.List;

import modelo.OpcoesSistema;

import org.apache.commons.mail2.jakarta.EmailAttachment;
import org.apache.commons.mail2.jakarta.MultiPartEmail;

import util.SessaoUsuario;

public class Email extends ControleGenerico {

    /**
     * These fields are optional overrides filled by the setters. A null value means the value from
     * OpcoesSistema is kept, and the overrides apply only when the built-in SMTP option is off.
     */
    private String quemEnvia;
    private String servidor;
    private Integer porta;
    private String usuario;
    private String senha;
    private Integer smtpSeguro;

    public void setQuemEnvia(String quemEnvia) {
        this.quemEnvia = quemEnvia;
    }

    public void setServidor(String servidor) {
        this.servidor = servidor;
    }

    public void setPorta(Integer porta) {
        this.porta = porta;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setSenha(String senha) {
        this.senha = senha;
    }

    public void setSmtpSeguro(Integer smtpSeguro) {
        this.smtpSeguro = smtpSeguro;
    }

    public boolean enviar(String[] listaPara, String[] listaCc, String[] listaCco, String assunto, String mensagem, List<File> listaAnexo) {
        try {
            abreConexao();
            OpcoesControle op = new OpcoesControle();
            OpcoesSistema opcoesSistema = op.dadosOpcoesSistema();

            String smtp_servidor = "";
            int smtp_porta = 0;
            String smtp_usuario = "";
            String smtp_senha = "";
            int smtp_seguro = 0;
            String quemEnvia = "";

            try {
                // An empty or null setter value falls back to the session company's e-mail, then
                // to the fixed address. Any exception here, for example when SessaoUsuario.empresa
                // is null, also selects the fixed address.
                if (this.quemEnvia != null && !this.quemEnvia.equals("")) {
                    quemEnvia = this.quemEnvia;
                } else if (SessaoUsuario.empresa.getEmail() != null && !SessaoUsuario.empresa.getEmail().equals("")) {
                    quemEnvia = SessaoUsuario.empresa.getEmail();
                } else {
                    quemEnvia = "CONTATO@EMPRESA.EXAMPLE";
                }
            } catch (Exception e) {
                quemEnvia = "CONTATO@EMPRESA.EXAMPLE";
            }

            // When smtpInternoSistema is 1, the fixed server settings are used with security mode
            // 0, and the setter overrides are ignored entirely.
            if (opcoesSistema.getSmtpInternoSistema() == 1) {
                smtp_servidor = "smtp.mailgun.org";
                smtp_porta = 587;
                smtp_usuario = "postmaster@envio.example";
                smtp_senha = "<SMTP_PASSWORD>";
                smtp_seguro = 0;
            } else {
                try {
                    smtp_servidor = opcoesSistema.getSmtpServidor();
                    smtp_porta = opcoesSistema.getSmtpPorta();
                    smtp_usuario = opcoesSistema.getSmtpUsuario();
                    smtp_senha = opcoesSistema.getSmtpSenha();
                    smtp_seguro = opcoesSistema.getSmtpSeguro();
                } catch (Exception e) {}

                // Each non-null setter value replaces only its own option value. For example,
                // setting only porta keeps the server and user from OpcoesSistema.
                if (this.servidor != null) {
                    smtp_servidor = this.servidor;
                }
                if (this.porta != null) {
                    smtp_porta = this.porta;
                }
                if (this.usuario != null) {
                    smtp_usuario = this.usuario;
                }
                if (this.senha != null) {
                    smtp_senha = this.senha;
                }
                if (this.smtpSeguro != null) {
                    smtp_seguro = this.smtpSeguro;
                }
            }

            // Any required value that is empty aborts the send with false. A null subject, message
            // or password throws on equals and also ends in false.
            if (assunto.equals("") || smtp_senha.equals("") || smtp_servidor.equals("")
                    || mensagem.equals("") || smtp_usuario.equals("") || quemEnvia.equals("")) {
                throw new Exception("Configuração de envio de e-mail não definida");
            }

            MultiPartEmail email = new MultiPartEmail();

            email.setHostName(smtp_servidor);
            email.setFrom(quemEnvia);
            email.addTo(listaPara);
            // A failure while adding Cc or Bcc addresses is ignored, so the send goes ahead
            // instead of being aborted.
            try {
                if (listaCc != null && listaCc.length > 0) {
                    email.addCc(listaCc);
                }
            } catch (Exception e) {

            }
            try {
                if (listaCco != null && listaCco.length > 0) {
                    email.addBcc(listaCco);
                }
            } catch (Exception e) {

            }
            email.setSubject(assunto);
            email.setMsg(mensagem);

            email.setAuthentication(smtp_usuario, smtp_senha);

            // Mode 1 turns STARTTLS on and makes it mandatory. Mode 2 opens an SSL connection from
            // the start. Mode 0, or any other value, sends without either setting.
            if (smtp_seguro == 1) {
                email.setStartTLSEnabled(true);
                email.setStartTLSRequired(true);
            } else if (smtp_seguro == 2) {
                email.setSSLOnConnect(true);
            }
            // A port of 0 leaves the library's default port in place. SSL mode sets the SSL port,
            // passed as text; for example mode 2 with port 465 calls setSslSmtpPort("465"). Modes
            // 0 and 1 set the plain SMTP port.
            if (smtp_porta != 0) {

                if (smtp_seguro == 0) {
                    email.setSmtpPort(smtp_porta);
                } else if (smtp_seguro == 1) {
                    email.setSmtpPort(smtp_porta);

                } else if (smtp_seguro == 2) {
                    email.setSslSmtpPort(String.valueOf(smtp_porta));
                }
            }
            // listaAnexo must not be null. Files that do not exist are skipped without error, and
            // each existing file is attached under its own file name.
            if (listaAnexo.size() > 0) {
                for (File f : listaAnexo) {
                    if (f.exists()) {
                        EmailAttachment anexo = new EmailAttachment();
                        anexo.setPath(f.getAbsolutePath());
                        anexo.setDisposition(EmailAttachment.ATTACHMENT);
                        anexo.setName(f.getName());
                        email.attach(anexo);
                    }
                }
            }

            email.send();
            fechaConexao();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
