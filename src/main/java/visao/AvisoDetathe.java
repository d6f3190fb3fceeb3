/*
 * Dialog that shows a read-only text message under a coloured title bar and closes when OK is
 * clicked or F12 is pressed. The constructor builds the widgets, then applies the configured
 * window icon, F12 binding and title colour, and finally fills the text area. The widget-building
 * step must run first because the later steps use btOk, painelTitulo and editMsg. Every closing
 * path ends in dispose().
 */
package visao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import util.Config;

public class AvisoDetathe extends JDialog {

    private JButton btOk;
    private JTextArea editMsg;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JScrollPane jScrollPane1;
    private JPanel painelTitulo;

    /**
     * parent and modal go straight to JDialog. msg may be long, since the text area sits in a
     * scroll pane.
     */
    public AvisoDetathe(Frame parent, boolean modal, String msg) {
        super(parent, modal);
        initComponents();
        carregarLayout();
        editMsg.setText(msg);
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        painelTitulo = new JPanel();
        jLabel2 = new JLabel();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        editMsg = new JTextArea();
        jPanel5 = new JPanel();
        btOk = new JButton();

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Closing from the title bar disposes the window, the same end as OK and F12.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        getContentPane().setLayout(new GridBagLayout());

        jPanel4.setLayout(new GridBagLayout());

        // This colour is replaced by Config.PAINEL_TITULO_COR_FUNDO in carregarLayout, so it only
        // holds until that call runs.
        painelTitulo.setBackground(new Color(102, 204, 255));
        painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel2.setFont(new Font("Tahoma", 1, 18)); // NOI18N
        jLabel2.setText("Aviso");
        painelTitulo.add(jLabel2);

        // GridBagLayout keeps its own copy of the constraints on add, so each component gets a
        // freshly created object rather than one carrying stale fields.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.weightx = 1.0;
        jPanel4.add(painelTitulo, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        jLabel1.setText("Mensagem:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(0, 0, 5, 0);
        jPanel3.add(jLabel1, gridBagConstraints);

        // The message can be read and scrolled but not edited or given keyboard focus.
        editMsg.setEditable(false);
        editMsg.setColumns(20);
        editMsg.setFont(new Font("Tahoma", 0, 12)); // NOI18N
        editMsg.setRows(5);
        editMsg.setFocusable(false);
        jScrollPane1.setViewportView(editMsg);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jScrollPane1, gridBagConstraints);

        // The message block sits in row 1 of jPanel4, below the title, and its weights give it all
        // extra space when the dialog is resized.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.ipady = 1;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel4.add(jPanel3, gridBagConstraints);

        btOk.setFont(new Font("Tahoma", 1, 11)); // NOI18N
        btOk.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_accept.png"))); // NOI18N
        btOk.setText("OK (F12)");
        btOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btOkActionPerformed(evt);
            }
        });
        jPanel5.add(btOk);

        // Without weighty the button row keeps its preferred height at the bottom.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 1;
        gridBagConstraints.insets = new Insets(10, 0, 0, 0);
        jPanel4.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel4, gridBagConstraints);

        // Size is set before centring, so setLocationRelativeTo(null) centres the final 516 by 439
        // window on screen.
        setSize(new Dimension(516, 439));
        setLocationRelativeTo(null);
    }

    private void btOkActionPerformed(ActionEvent evt) {
        confirmar();
    }

    private void carregarLayout() {

        // The icon file name comes from Config and is resolved on the classpath under /imagens/.
        ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        setIconImage(icone.getImage());

        F12Action f12Action = new F12Action();
        
        // WHEN_IN_FOCUSED_WINDOW makes F12 fire wherever focus is inside the dialog. The input map
        // key must equal the action map key for the binding to resolve.
        btOk.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12Action");
        btOk.getActionMap().put("F12Action", f12Action);
        
        painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }
    
    /**
     * Key-binding action that routes F12 to the same confirmar() path as the OK button.
     */
    private class F12Action extends AbstractAction {
        @Override
        public void actionPerformed(ActionEvent e) {
            confirmar();
        }
    }
    
    /**
     * Single exit point for button and key. dispose releases the window's resources.
     */
    private void confirmar(){
        dispose();
    }
    
}
