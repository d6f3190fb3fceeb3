/*
 * Holds a dialog whose Gerar button drives gerar. gerar checks the dates and the optional e-mail,
 * then passes one parameter map to both NfeControle and NfceControle. It streams each returned
 * note's XML files from Config.DIRETORIO_ARQUIVOS_XML into a single zip through adicionar. It then
 * deletes the zip if nothing was added, or reports its path and optionally mails it. No state is
 * kept between runs: each click reads the fields again and writes a new zip.
 */
package visao;

import com.toedter.calendar.JDateChooser;

import controle.Email;
import controle.NfceControle;
import controle.NfeControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import modelo.NfeCabecalho;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;

/**
 * Remessa para a contabilidade: junta num zip os XML das NF-e e NFC-e autorizadas e canceladas
 * do periodo (o autorizado e, se houver, o do cancelamento), grava o zip na pasta informada e,
 * com o e-mail do contador preenchido, envia o zip a ele.
 */
public class RemessaContabilidade extends JDialog {

    /**
     * Builds the whole form at once; nothing is loaded until the user asks for a remessa.
     */
    public RemessaContabilidade(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Lays out a two-column grid: the title spans both columns on row 0, linha fills rows 1 to 4
     * with label and field pairs, and the buttons span row 5.
     */
    private void initComponents() {
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Remessa para Contabilidade");
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editDataInicio = new JDateChooser();
        editDataInicio.setName("dataInicio");
        editDataFim = new JDateChooser();
        editDataFim.setName("dataFim");
        editEmailContador = new JTextField();
        editEmailContador.setName("emailContador");
        editEmailContador.addFocusListener(new MudaCorFoco());
        // The default folder is Config.DIRETORIO_APLICACAO with remessa appended directly, so any
        // separator between them must already end that constant.
        editPasta = new JTextField(Config.DIRETORIO_APLICACAO + "remessa");
        editPasta.setName("pasta");
        editPasta.addFocusListener(new MudaCorFoco());
        btGerar = new JButton("Gerar Remessa");
        btGerar.setName("gerar");
        btFechar = new JButton("Fechar");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Remessa para Contabilidade");
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = restricao(0, 0, 1);
        c.gridwidth = 2;
        getContentPane().add(painelTitulo, c);
        linha(1, "Data inicial:", editDataInicio);
        linha(2, "Data final:", editDataFim);
        linha(3, "E-mail do contador:", editEmailContador);
        linha(4, "Pasta da remessa:", editPasta);
        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btGerar);
        controles.add(btFechar);
        c = restricao(0, 5, 1);
        c.gridwidth = 2;
        getContentPane().add(controles, c);
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btGerar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_ENVIAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        // Generation runs on the event dispatch thread, so the dialog does not respond while the
        // zip is written and the e-mail is sent.
        btGerar.addActionListener(e -> gerar());
        btFechar.addActionListener(e -> dispose());
        setSize(520, 260);
        setLocationRelativeTo(null);
    }

    /**
     * The label goes in column 0 with no horizontal weight, so it keeps its width, and the field
     * goes in column 1, which takes all extra width.
     */
    private void linha(int y, String texto, java.awt.Component campo) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        getContentPane().add(rotulo, restricao(0, y, 0));
        getContentPane().add(campo, restricao(1, y, 1));
    }

    /**
     * Every cell fills its area in both directions, with 3-pixel vertical and 5-pixel horizontal
     * gaps; callers change gridwidth afterwards for cells that span both columns.
     */
    private static GridBagConstraints restricao(int x, int y, double pesoX) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.weightx = pesoX;
        c.fill = GridBagConstraints.BOTH;
        c.insets = new Insets(3, 5, 3, 5);
        return c;
    }

    /**
     * Poe no zip, na pasta do modelo, os arquivos de cada nota que existem no disco; devolve
     * quantos entraram.
     */
    private static int adicionar(ZipOutputStream zip, String pasta, List<NfeCabecalho> notas) throws Exception {
        int total = 0;
        for (NfeCabecalho nota : notas) {
            // The access key followed by its check digit is the shared prefix of both XML file
            // names.
            String chave = nota.getChaveAcesso() + nota.getDigitoChaveAcesso();
            // A note with status 6 contributes its authorized XML and its cancellation XML; any
            // other status contributes only the authorized one. A status-6 note whose two files
            // both exist adds 2 to total.
            for (String sufixo : nota.getStatusNota() == 6 ? new String[] { "-nfeproc.xml", "-nfeCanc.xml" } : new String[] { "-nfeproc.xml" }) {
                File arquivo = new File(Config.DIRETORIO_ARQUIVOS_XML + chave + sufixo);
                // Missing files are skipped without error, so a note listed by the controller but
                // with no XML on disk adds nothing.
                if (arquivo.exists()) {
                    // Each entry goes under the given folder name inside the zip, for example NFe/
                    // followed by the file name, which keeps the two models apart.
                    zip.putNextEntry(new ZipEntry(pasta + "/" + arquivo.getName()));
                    // The bytes are copied into the open entry; closeEntry must run before the
                    // next putNextEntry.
                    Files.copy(arquivo.toPath(), zip);
                    zip.closeEntry();
                    total++;
                }
            }
        }
        return total;
    }

    /**
     * Every exception inside the try, whether from the controllers, the file system or the zip
     * stream, ends in one error dialog that shows the exception message.
     */
    private void gerar() {
        Date inicio = editDataInicio.getDate();
        Date fim = editDataFim.getDate();
        String email = editEmailContador.getText().trim();
        // Both dates are required, and an end date before the start date is refused; equal dates
        // are accepted.
        if (inicio == null || fim == null || fim.before(inicio)) {
            JOptionPane.showMessageDialog(this, "Informe o período da remessa!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        // The e-mail is optional. A blank field skips both validation and sending, while a
        // non-blank address must pass Biblioteca.emailValido before anything is written.
        if (!email.isEmpty() && !Biblioteca.emailValido(email)) {
            JOptionPane.showMessageDialog(this, "E-mail do contador inválido!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try {
            // Both controllers receive this same map, keyed editDataInicio and editDataFim.
            Map parametros = new HashMap();
            parametros.put("editDataInicio", inicio);
            parametros.put("editDataFim", fim);
            List<NfeCabecalho> nfe = new NfeControle().carregarDadosContador(parametros);
            List<NfeCabecalho> nfce = new NfceControle().carregarDadosContador(parametros);

            SimpleDateFormat formato = new SimpleDateFormat("ddMMyyyy");
            // The company's CNPJ is used when its person type code is 2, and its CPF otherwise;
            // either one is reduced to digits for the file name.
            String cpfCnpj = Biblioteca.somenteNumeros(SessaoUsuario.empresa.getPessoaTipo().getCodigo() == 2 ? SessaoUsuario.empresa.getCnpj() : SessaoUsuario.empresa.getCpf());
            File pasta = new File(editPasta.getText().trim());
            // If the folder cannot be created, the FileOutputStream below throws and the catch
            // block reports the error.
            pasta.mkdirs();
            // The ddMMyyyy pattern gives eight digits per date. The name is REMESSA, the document
            // digits, the start date and the end date joined by hyphens, then .zip. Running again
            // for the same company and period overwrites the earlier file.
            File arquivoZip = new File(pasta, "REMESSA-" + cpfCnpj + "-" + formato.format(inicio) + "-" + formato.format(fim) + ".zip");
            int total;
            // Try-with-resources closes the zip, finishing the file, before total is tested, so
            // the delete below acts on a closed file.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(arquivoZip))) {
                // NF-e files go under NFe and NFC-e files under NFCe; total counts files, not
                // notes.
                total = adicionar(zip, "NFe", nfe) + adicionar(zip, "NFCe", nfce);
            }
            // A zip with no entries is removed, so an empty remessa is neither left in the folder
            // nor sent.
            if (total == 0) {
                arquivoZip.delete();
                JOptionPane.showMessageDialog(this, "Nenhum XML de NF-e ou NFC-e no período!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            String mensagem = total + " arquivo(s) na remessa " + arquivoZip.getAbsolutePath();
            if (!email.isEmpty()) {
                SimpleDateFormat formatoData = new SimpleDateFormat("dd/MM/yyyy");
                String periodo = formatoData.format(inicio) + " a " + formatoData.format(fim);
                List<File> anexos = new ArrayList<>();
                anexos.add(arquivoZip);
                // The single recipient is passed as a one-element array, with the zip as the only
                // attachment; the subject carries the company name and the period in dd/MM/yyyy.
                boolean enviado = new Email().enviar(new String[] { email }, null, null,
                        "Remessa contábil " + SessaoUsuario.empresa.getRazaoSocial() + " - " + periodo,
                        "Segue em anexo os XML das notas fiscais emitidas no período de " + periodo + ".", anexos);
                // When sending fails the zip stays on disk, and the message still shows its path.
                mensagem += enviado ? "\nEnviada para " + email + "." : "\nNão foi possível enviar o e-mail; confira as opções de SMTP.";
            }
            JOptionPane.showMessageDialog(this, mensagem, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Erro ao gerar a remessa: " + e.getMessage(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        }
    }

    private JButton btFechar;
    private JButton btGerar;
    private JDateChooser editDataFim;
    private JDateChooser editDataInicio;
    private JTextField editEmailContador;
    private JTextField editPasta;
}
