/*
 * Lets the logged-in user replace their own password in a small dialog. Salvar runs salvar, which
 * reloads the user record through UsuariosControle by the session user's code. It then checks the
 * typed current password against the stored hash, then the new password and its confirmation, and
 * only then saves the new hash. SessaoUsuario.usuario must be set before the dialog is built,
 * because both the title and the lookup read it.
 */
package visao;

import controle.UsuariosControle;

import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import modelo.Usuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;

/**
 * Troca da senha do usuario da sessao: a senha atual tem de conferir com a gravada e a nova com
 * a confirmacao.
 */
public class TrocarSenhaUsuarioDetalhe extends JDialog {

    public TrocarSenhaUsuarioDetalhe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        JPanel painelTitulo = new JPanel(new FlowLayout(FlowLayout.LEFT));
        JLabel titulo = new JLabel("Trocar Senha - " + SessaoUsuario.usuario.getLogin());
        titulo.setFont(new Font("Tahoma", Font.BOLD, 18));
        painelTitulo.add(titulo);
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
        editSenhaAtual = new JPasswordField();
        editNovaSenha = new JPasswordField();
        editConfirmaSenha = new JPasswordField();
        btSalvar = new JButton("Salvar");
        btFechar = new JButton("Fechar");

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trocar Senha");
        setIconImage(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)).getImage());
        getContentPane().setLayout(new GridBagLayout());
        GridBagConstraints c = restricao(0, 0, 1);
        c.gridwidth = 2;
        getContentPane().add(painelTitulo, c);
        linha(1, "Senha atual:", editSenhaAtual);
        linha(2, "Nova senha:", editNovaSenha);
        linha(3, "Confirmar nova senha:", editConfirmaSenha);
        JPanel controles = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        controles.add(btSalvar);
        controles.add(btFechar);
        c = restricao(0, 4, 1);
        c.gridwidth = 2;
        getContentPane().add(controles, c);

        for (JPasswordField campo : new JPasswordField[] { editSenhaAtual, editNovaSenha, editConfirmaSenha }) {
            campo.addFocusListener(new MudaCorFoco());
        }
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
            btSalvar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_SALVAR_IMAGEM)));
            btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
        }
        btSalvar.addActionListener(e -> salvar());
        btFechar.addActionListener(e -> dispose());
        // pack sizes the dialog to its contents first. The width is then raised to at least 420
        // pixels, keeping the packed height, so the fields stay usable under a short title.
        pack();
        setSize(Math.max(getWidth(), 420), getHeight());
        setLocationRelativeTo(null);
    }

    /**
     * Puts a bold label in column 0 with no horizontal weight and the field in column 1 with
     * weight 1, so all extra width goes to the field.
     */
    private void linha(int y, String texto, java.awt.Component campo) {
        JLabel rotulo = new JLabel(texto);
        rotulo.setFont(new Font("Tahoma", Font.BOLD, 11));
        getContentPane().add(rotulo, restricao(0, y, 0));
        getContentPane().add(campo, restricao(1, y, 1));
    }

    /**
     * Every cell fills its grid area both ways, with 3-pixel top and bottom gaps and 5-pixel side
     * gaps. Callers span the title and button rows by setting gridwidth on the returned object.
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
     * Clears only the field that failed and puts focus back there, so the other fields keep what
     * was typed.
     */
    private void aviso(String mensagem, JPasswordField campo) {
        JOptionPane.showMessageDialog(this, mensagem, "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
        campo.setText("");
        campo.requestFocus();
    }

    /**
     * Checks stop at the first failure, in a fixed order: current password, non-blank new
     * password, matching confirmation. The current password is hashed with Biblioteca.md5String
     * and compared with the hash just read from the controller, not with the session copy.
     */
    private void salvar() {
        UsuariosControle controle = new UsuariosControle();
        Usuarios usuario = controle.dadosUsuario(SessaoUsuario.usuario.getCodigo());
        String novaSenha = new String(editNovaSenha.getPassword());
        if (!Biblioteca.md5String(new String(editSenhaAtual.getPassword())).equals(usuario.getSenha())) {
            aviso("Senha atual incorreta!", editSenhaAtual);
        } else if (novaSenha.trim().isEmpty()) {
            aviso("Informe a nova senha!", editNovaSenha);
        } else if (!novaSenha.equals(new String(editConfirmaSenha.getPassword()))) {
            aviso("A confirmação não confere com a nova senha!", editConfirmaSenha);
        } else {
            usuario.setSenha(Biblioteca.md5String(novaSenha));
            if (controle.Editar(usuario)) {
                // The session copy gets the same hash so later reads of SessaoUsuario.usuario
                // agree with the saved record. If Editar fails, the session is left as it was and
                // the dialog stays open.
                SessaoUsuario.usuario.setSenha(usuario.getSenha());
                JOptionPane.showMessageDialog(this, "Senha alterada com sucesso!", "Aviso do Sistema", JOptionPane.INFORMATION_MESSAGE);
                dispose();
            } else {
                JOptionPane.showMessageDialog(this, "Erro ao alterar a senha!", "Erro do Sistema", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private JButton btFechar;
    private JButton btSalvar;
    private JPasswordField editConfirmaSenha;
    private JPasswordField editNovaSenha;
    private JPasswordField editSenhaAtual;
}
