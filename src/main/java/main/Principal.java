/*
 * Builds the main window for a user already held in SessaoUsuario. The window has a desktop pane
 * that opened screens join through the static areaTrabalho, a menu bar filtered by the user's
 * type, and a status bar reporting the session certificate. Menu clicks reach one lazily created
 * main.Fachada by reflection, calling the public no-argument method named by the item. The
 * constructor runs in a fixed order: widgets, menu, certificate, status text, background routines.
 * Each step finds what the one before it set. It never calls setVisible.
 */
package main;

import br.com.ctisistemas.core.util.CertificadoUtil;
import br.com.ctisistemas.core.util.LogUtil;

import controle.BackupControle;
import controle.CertificadoDigitalControle;
import controle.MenuControle;
import controle.MenuItensControle;
import controle.OpcoesControle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import modelo.Backup;
import modelo.CertificadoDigital;
import modelo.DominioIntegracao;
import modelo.Menu;
import modelo.MenuItens;

import util.BackupDbUtil;
import util.Biblioteca;
import util.Config;
import util.SessaoUsuario;

/**
 * Janela principal: area de trabalho onde as telas abertas pela Fachada sao adicionadas, menu do
 * tipo de usuario logado e barra de status com a situacao do certificado digital.
 */
public class Principal extends JFrame {

    /**
     * Static so screens opened through the Fachada can add themselves; each new Principal replaces
     * it.
     */
    public static JDesktopPane areaTrabalho;
    /**
     * Null until a Principal is built, which barraStatusCertificado checks before writing.
     */
    private static JLabel labelCertificado;
    /**
     * Created on the first menu click and reused for every later one.
     */
    private static Object fachada;

    public Principal() {
        // The session must already hold a user, whose login goes into the title.
        setTitle(Config.NOME_SISTEMA + Config.VERSAO_SISTEMA + " - " + SessaoUsuario.usuario.getLogin());
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        // The close button does nothing by itself; the listener sends it to fecharSistema, which
        // asks first.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                fecharSistema();
            }
        });

        areaTrabalho = new JDesktopPane();
        areaTrabalho.setBackground(Config.TABELA_COR_FUNDO);
        getContentPane().add(areaTrabalho, BorderLayout.CENTER);

        JPanel barraStatus = new JPanel(new FlowLayout(FlowLayout.LEFT));
        labelCertificado = new JLabel();
        labelCertificado.setFont(new Font("Tahoma", Font.BOLD, 11));
        barraStatus.add(labelCertificado);
        getContentPane().add(barraStatus, BorderLayout.SOUTH);

        setJMenuBar(carregarMenu());
        // Must come before barraStatusCertificado, which reads the certificate this call puts in
        // the session.
        carregarCertificado();
        barraStatusCertificado();
        setSize(1024, 700);
        setLocationRelativeTo(null);
        iniciarRotinas();
    }

    /**
     * Rotinas em segundo plano que nada mais inicia: a sincronizacao com o App XML quando a empresa
     * tem o identificador (o token da API), a da Dominio quando a integracao esta habilitada, e o
     * backup do banco.
     */
    private void iniciarRotinas() {
        // No company, or a null or whitespace-only identifier, skips the App XML sync.
        if (SessaoUsuario.empresa != null && SessaoUsuario.empresa.getIdentificador() != null
                && !SessaoUsuario.empresa.getIdentificador().trim().isEmpty()) {
            SessaoUsuario.sincronizarAppXmlAutomatico();
        }
        DominioIntegracao dominio = new OpcoesControle().dadosDominioIntegracao();
        if (dominio != null && dominio.getHabilitarIntegracao() == 1) {
            SessaoUsuario.sincronizarDominioXmlAutomatico();
        }
        // Its own thread keeps zipping and sending the backup from holding up the window's
        // construction.
        new Thread(Principal::rotinaBackup).start();
    }

    /**
     * Backup diario: OPCOES_SISTEMA.DATA_BACKUP guarda o dia do ultimo; se ainda nao houve backup
     * hoje, gera o zip, grava sua linha em BACKUP (pendente de envio) e a data. Depois envia os
     * pendentes por e-mail e FTP e apaga os de mais de 7 dias.
     */
    public static void rotinaBackup() {
        try {
            OpcoesControle opcoesControle = new OpcoesControle();
            Date dataBackup = opcoesControle.dadosOpcoesSistema().getDataBackup();
            // Both dates are compared as formatoDataBD strings, so this follows date order only as
            // far as that format sorts like a date. The same day gives 0 and skips the backup; a
            // null date forces one.
            if (dataBackup == null || Biblioteca.formatoDataBD.format(dataBackup).compareTo(Biblioteca.formatoDataBD.format(new Date())) < 0) {
                // On false nothing is recorded and DATA_BACKUP keeps its old value, so the next
                // start tries again.
                if (BackupDbUtil.backup("CTINFE-")) {
                    Backup backup = new Backup();
                    backup.setData(new Date());
                    backup.setArquivo(BackupDbUtil.getArquivoZip());
                    backup.setEnvioEmail(0);
                    backup.setEnvioEmailHit(0);
                    new BackupControle().Salvar(backup);
                    // Saved only after the row, so if Salvar throws, the day is not marked done
                    // and the next start repeats the backup.
                    opcoesControle.SalvarDataBackup(backup.getData());
                }
            }
            // Sending and cleanup run on every start, so rows left unsent on earlier days are
            // tried again.
            BackupControle backupControle = new BackupControle();
            backupControle.envioEmail();
            backupControle.excluirBackup();
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(Principal.class).error("Erro na rotina de backup", e);
        }
    }

    /**
     * Menus do tipo de usuario: todos quando o tipo tem acesso completo, senao so os que ele
     * visualiza. Cada item chama o metodo da Fachada com o nome gravado em MENU_ITENS.METODO.
     */
    private JMenuBar carregarMenu() {
        JMenuBar barra = new JMenuBar();
        // Any non-zero AcessoCompleto grants every menu and item; zero limits the menus to those
        // listed for the type's code.
        boolean acessoCompleto = SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() != 0;
        List<Menu> menus = acessoCompleto ? new MenuControle().carregarDadosMenu()
                : new MenuControle().carregarDadosMenuUsuario(SessaoUsuario.usuario.getTipoUsuarios().getCodigo());
        MenuItensControle itensControle = new MenuItensControle();
        for (Menu menu : menus) {
            JMenu jMenu = new JMenu(menu.getDescricao());
            for (MenuItens item : itensControle.carregarDadosSubMenu(menu.getCodigo())) {
                // Limited users also need the item's method name in
                // SessaoUsuario.menuTipoUsuarios; a menu left with no items is still added, empty.
                if (acessoCompleto || Biblioteca.localizaMenu(item.getMetodo(), SessaoUsuario.menuTipoUsuarios) != null) {
                    JMenuItem jItem = new JMenuItem(item.getDescricao());
                    jItem.addActionListener((ActionEvent e) -> abrirTela(item.getMetodo()));
                    jMenu.add(jItem);
                }
            }
            barra.add(jMenu);
        }
        return barra;
    }

    /**
     * Abre a tela pelo nome do metodo da Fachada. Uma tela que ainda nao faz parte desta versao
     * e avisada ao usuario.
     */
    private void abrirTela(String metodo) {
        try {
            if (fachada == null) {
                // Looked up by name at click time, so an absent Fachada class ends in the
                // not-available message.
                fachada = Class.forName("main.Fachada").getConstructor().newInstance();
            }
            // getMethod matches only public methods without parameters; a stored name that matches
            // none, or one that needs arguments, gives NoSuchMethodException.
            fachada.getClass().getMethod(metodo).invoke(fachada);
            // After the logoff method has run, the facade is cleared with limpar and this window
            // is disposed; fachada itself stays set.
            if (metodo.equals("getLogoff")) {
                fachada.getClass().getMethod("limpar").invoke(fachada);
                dispose();
            }
        } catch (ClassNotFoundException | NoClassDefFoundError | NoSuchMethodException e) {
            JOptionPane.showMessageDialog(this, "Tela não disponível nesta versão do sistema.", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        } catch (InvocationTargetException e) {
            LogUtil.getInstance().getLogger(this).error("Erro ao abrir a tela " + metodo, e.getCause());
            JOptionPane.showMessageDialog(this, "Erro ao abrir a tela.\n" + e.getCause(), "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
        } catch (ReflectiveOperationException e) {
            LogUtil.getInstance().getLogger(this).error("Erro ao abrir a tela " + metodo, e);
        }
    }

    /**
     * Carrega na sessao o certificado digital gravado. Um certificado que nao carrega fica na
     * sessao como nao carregado.
     */
    private void carregarCertificado() {
        // Set before the try, so afterwards the session never holds null here, even when reading
        // or loading fails.
        SessaoUsuario.certificado = new CertificadoUtil();
        try {
            CertificadoDigital certificadoDigital = new CertificadoDigitalControle().dadosCertificadoDigital();
            SessaoUsuario.certificado.setTipo(certificadoDigital.getTipo());
            // A null password throws here and skips the remaining setters; the exception is logged
            // at info level only.
            SessaoUsuario.certificado.setSenha(certificadoDigital.getSenha().toCharArray());
            SessaoUsuario.certificado.setCaminhoArquivo(certificadoDigital.getCaminhoArquivo());
            SessaoUsuario.certificado.setCaminhoDll(certificadoDigital.getCaminhoDll());
            SessaoUsuario.certificado.setAlias(certificadoDigital.getNome());
            SessaoUsuario.certificado.setProvedorA3(certificadoDigital.getProvedorA3());
            SessaoUsuario.certificado.carregarCertificado();
        } catch (Exception e) {
            LogUtil.getInstance().getLogger(this).info(e);
        }
    }

    /**
     * Refreshes the status text from SessaoUsuario.certificado. It is static so it can run again
     * after the certificate changes, and it does nothing before a Principal exists. A loaded
     * certificate shows its alias, its notAfter date as dd/MM/yyyy and the days left, in green
     * when getValido is TRUE and in red otherwise. Boolean.TRUE.equals makes a null flag count as
     * false.
     */
    public static void barraStatusCertificado() {
        if (labelCertificado == null) {
            return;
        }
        CertificadoUtil certificado = SessaoUsuario.certificado;
        if (certificado != null && Boolean.TRUE.equals(certificado.getCarregado())) {
            labelCertificado.setForeground(Boolean.TRUE.equals(certificado.getValido()) ? new Color(0, 128, 0) : Color.RED);
            labelCertificado.setText("Certificado digital: " + certificado.getAlias() + " - válido até "
                    + new SimpleDateFormat("dd/MM/yyyy").format(certificado.getCertificate().getNotAfter())
                    + " (" + certificado.getDiasVencimento() + " dias)");
        } else {
            labelCertificado.setForeground(Color.RED);
            labelCertificado.setText("Certificado digital não carregado");
        }
    }

    /**
     * Choosing No or closing the dialog keeps the program running; Yes ends the JVM, including a
     * backup thread still at work.
     */
    public static void fecharSistema() {
        if (JOptionPane.showConfirmDialog(null, "Deseja sair do sistema?", "Sair",
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            System.exit(0);
        }
    }
}
