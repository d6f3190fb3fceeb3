/*
 * Shows a list of image files one at a time in a dialog, with previous and next buttons, a
 * "current of total" counter and a close button that ESC also triggers. The constructor builds the
 * widgets, applies the Config styling and shows the first image. Each button click records a
 * direction, then calls definePagina to move the 1-based position and enable or disable the
 * buttons, then calls visualizar to load and scale the image at that position. The position, the
 * total and the last direction are fields shared by these steps, so definePagina must run before
 * visualizar.
 */
package visao;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import util.Biblioteca;
import util.Config;

public class FotosVisualizarDetalhe extends JDialog{
	private List<String> listaFotos;
	/**
	 * Set to 0 by the constructor so the first definePagina call only sets button states. The
	 * value stays set after a click until another button changes it.
	 */
	private int acaoBotaoNavegacao; // 1 volta, 2 avança
	/**
	 * fotoAtual is 1-based: 1 means the first entry in listaFotos. totalFotos is read once, so
	 * later changes to the list's size are not seen.
	 */
	private int totalFotos, fotoAtual; 
	private JButton btAnterior;
	private JButton btFechar;
	private JButton btProximo;
	private JLabel jLabel1;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JLabel lbImg;
	private JLabel lbTotal;
	private JPanel painelTitulo;
	
	/** Creates new form FotosVisualizarDetalhe */
    public FotosVisualizarDetalhe(Frame parent, boolean modal, List<String> listaFotos) {
    	super(parent,modal);
        initComponents();
        this.listaFotos = listaFotos;
		totalFotos = listaFotos.size();
		// With an empty list, totalFotos is 0 and both buttons end up disabled. visualizar's
		// get(0) then throws, the exception is printed and the counter keeps "0 de 0".
		fotoAtual = 1;
		acaoBotaoNavegacao = 0;
				
		// Must follow initComponents, because it changes the buttons and panels created there.
		carregarLayout();
		definePagina();
		visualizar();
    }
    
    @SuppressWarnings("serial")
	private class CancelaAction extends AbstractAction{

		public CancelaAction() {}

		@Override
		public void actionPerformed(ActionEvent e) {
			dispose();
		}
    	
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        painelTitulo = new JPanel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jPanel6 = new JPanel();
        lbTotal = new JLabel();
        jPanel2 = new JPanel();
        lbImg = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btAnterior = new JButton();
        btProximo = new JButton();
        jPanel5 = new JPanel();
        btFechar = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Visualiza\u00e7\u00e3o de Imagens");
        // The content pane has three rows: the title at gridy 0, the image at gridy 1 and the
        // buttons at gridy 2. Only the image row has weighty, so it takes all extra height when
        // the dialog is resized.
        getContentPane().setLayout(new GridBagLayout());

        painelTitulo.setLayout(new GridBagLayout());

        // Alpha 0 makes the panel transparent, so the title panel's background shows through.
        // carregarLayout later gives jPanel6 the Config colour.
        jPanel1.setBackground(new Color(255, 255, 255, 0));
        jPanel1.setLayout(new FlowLayout(FlowLayout.LEFT));

        jLabel1.setFont(new Font("Tahoma", 1, 18));
        jLabel1.setText("Visualiza\u00e7\u00e3o de Imagens");
        jPanel1.add(jLabel1);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel1, gridBagConstraints);

        jPanel6.setBackground(new Color(255, 255, 255, 0));
        jPanel6.setLayout(new FlowLayout(FlowLayout.RIGHT));

        lbTotal.setBackground(new Color(255, 255, 255, 0));
        lbTotal.setFont(new Font("Tahoma", 1, 18));
        // Placeholder text until visualizar writes the real position.
        lbTotal.setText("0 de 0");
        jPanel6.add(lbTotal);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        painelTitulo.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        getContentPane().add(painelTitulo, gridBagConstraints);

        jPanel2.setBackground(new Color(255, 255, 255));
        jPanel2.setBorder(BorderFactory.createEtchedBorder());
        jPanel2.setLayout(new GridBagLayout());

        lbImg.setBackground(new Color(255, 255, 255, 0));
        lbImg.setHorizontalAlignment(SwingConstants.CENTER);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(lbImg, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 5, 10);
        getContentPane().add(jPanel2, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        btAnterior.setFont(new Font("Tahoma", 1, 11));
        btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
        btAnterior.setText("Anterior");
        btAnterior.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btAnteriorActionPerformed(evt);
            }
        });
        jPanel4.add(btAnterior);

        btProximo.setFont(new Font("Tahoma", 1, 11));
        btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
        btProximo.setText("Próximo");
        // Puts the text to the left of the arrow icon, mirroring the Anterior button.
        btProximo.setHorizontalTextPosition(SwingConstants.LEFT);
        btProximo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btProximoActionPerformed(evt);
            }
        });
        jPanel4.add(btProximo);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

        btFechar.setFont(new Font("Tahoma", 1, 11));
        btFechar.setText("Fechar (ESC)");
        btFechar.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                btFecharActionPerformed(evt);
            }
        });
        jPanel5.add(btFechar);

        // No weightx here, so the extra width goes to jPanel4 and the close button stays at its
        // preferred size on the right.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        getContentPane().add(jPanel3, gridBagConstraints);

        setSize(new Dimension(816, 639));
        setLocationRelativeTo(null);
    }

    private void btFecharActionPerformed(ActionEvent evt) {
        dispose();
    }

    private void btProximoActionPerformed(ActionEvent evt) {
        // 2 means forward. The shared field tells definePagina which way to move before visualizar
        // reloads the image.
        acaoBotaoNavegacao = 2;
		definePagina();
		visualizar();
    }

    private void btAnteriorActionPerformed(ActionEvent evt) {
        acaoBotaoNavegacao = 1;
		definePagina();
		visualizar();
    }
    
    private void carregarLayout(){
    	// Definindo ícone da janela
		ImageIcon icone = new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM));
        this.setIconImage(icone.getImage());
                
        // BOTÕES - MOSTRAR IMAGEM
        if (Config.BOTAO_MOSTRAR_IMAGEM) {
			btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
		}
		
        // Definindo ação do botão ESC
		CancelaAction cancelaAction = new CancelaAction();
		// WHEN_IN_FOCUSED_WINDOW makes ESC close the dialog whichever component in the window has
		// focus, not only when the button does.
		btFechar.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelaAction");
		btFechar.getActionMap().put("cancelaAction", cancelaAction);
		
		// PAINEL TITULO
		painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
		jPanel6.setBackground(Config.PAINEL_TITULO_COR_FUNDO);
    }
    
    private void definePagina(){
    	// Moves at most one step, within the bounds checked below. With acaoBotaoNavegacao at 0
    	// (the constructor's call) the position is left unchanged.
    	if(acaoBotaoNavegacao == 1){// botão voltar
			if(fotoAtual > 0){
				fotoAtual--;
			}
		}else if(acaoBotaoNavegacao == 2){// botão avançar
			if(fotoAtual < totalFotos){
				fotoAtual++;
			}
		}
    	
    	// The buttons are enabled from the new position. For example, with 3 photos at position 3,
    	// Próximo is disabled; clicking Anterior gives 2, and both buttons are enabled.
    	if(fotoAtual > 1){
			btAnterior.setEnabled(true);
		}else{
			btAnterior.setEnabled(false);
		}
		
		if(fotoAtual < totalFotos){
			btProximo.setEnabled(true);
		}else{
			btProximo.setEnabled(false);
		}
	}
	
    private void visualizar(){
    	try {
			// Converts the 1-based position to the list index, so position 1 reads get(0). Each
			// entry is used as a file path for ImageIcon.
			String caminhoImg = listaFotos.get(fotoAtual-1);
			ImageIcon img = new ImageIcon(caminhoImg);
			
			// Asks the library for display dimensions for a 640 by 480 area from the image's own
			// size. The returned width and height are read from indices 0 and 1.
			int[] nro = Biblioteca.calcularTamanhoImagem(img.getIconWidth(), img.getIconHeight(), 640, 480);
			// SCALE_FAST trades quality for speed. A new scaled image is created on every
			// navigation.
			img.setImage(img.getImage().getScaledInstance(nro[0], nro[1], Image.SCALE_FAST));
			
			lbImg.setIcon(img);
			lbTotal.setText(fotoAtual + " de " + totalFotos);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
