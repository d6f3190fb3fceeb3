/*
 * Shows groups in a paged grid with filters by code and name, and buttons to create, edit and
 * delete them. The constructor builds the widgets, creates the controller, installs the table
 * model and styling in carregarLayout, and then hides buttons the user's menu permissions forbid.
 * Each navigation button stores an action code in acaoBotaoNavegacao, and definePagina turns that
 * code into a page number. carregarDados then sends the filters, action and page to GruposControle
 * and refills the model. The size of the last loaded list decides whether Próximo may advance.
 * Closing the frame sets Fachada.grupoGradeAberto back to 0.
 */
package visao;

import controle.GruposControle;

import infra.GenericoCellRenderer;
import infra.GruposTableModel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;

import main.Fachada;

import modelo.Grupos;
import modelo.MenuTipoUsuarios;

import util.Biblioteca;
import util.Config;
import util.MudaCorFoco;
import util.SessaoUsuario;
import util.SomenteNumeros;
import util.TeclasPermitidas;

@SuppressWarnings("unchecked")
public class GruposGrade extends JInternalFrame {
	/**
	 * Created in the constructor after initComponents; every load and delete in this frame goes
	 * through it.
	 */
	private GruposControle controle;
	/**
	 * Stays null until carregarLayout installs it, so carregarDados must not run before the
	 * constructor finishes.
	 */
	private GruposTableModel modelGrupos;
	/**
	 * Action code: 1 means go to page one (Buscar, Primeiro, Limpar), 2 means previous and 3 means
	 * next. definePagina reads it, and carregarDados also passes it to the controller.
	 */
	private int acaoBotaoNavegacao = 0;
	/**
	 * One-based page number, mirrored into editPaginaAtual by definePagina and carregarLayout.
	 */
	private int paginaAtual = 1;
	/**
	 * Row count of the last load; definePagina compares it with Config.TAMANHO_BLOCO to decide
	 * whether a next page can exist.
	 */
	private int totalRegistros = 0;
	/**
	 * Code of the last clicked row, used by Alterar and by double-click editing; it stays 0 until
	 * a row is clicked.
	 */
	private int grupoCodigo = 0;

	public GruposGrade() {
		initComponents();
		controle = new GruposControle();
		carregarLayout();
		// Alterar and Excluir stay disabled until a grid row is clicked, because both act on the
		// clicked or selected row.
		btAlterar.setEnabled(false);
		btExcluir.setEnabled(false);
		// Runs last so it can hide buttons that already exist. No initial load happens here, so
		// the grid stays empty until a search, Limpar or an outside call to carregarDados.
		permissaoAcesso("getGrupos", SessaoUsuario.menuTipoUsuarios);
	}

	/**
	 * Applies only when the user's type has acessoCompleto equal to 0; otherwise every button
	 * stays. A zero flag on the matching menu entry hides its button instead of disabling it. With
	 * Alterar hidden, double-click editing is also blocked because gradeGruposMouseClicked checks
	 * isVisible. If no menu entry matches, a denial message appears and the frame is disposed.
	 */
	public void permissaoAcesso(String form, List<MenuTipoUsuarios> menuUsuario) {
		MenuTipoUsuarios menu = null;
		if (SessaoUsuario.usuario.getTipoUsuarios().getAcessoCompleto() == 0) {
			menu = Biblioteca.localizaMenu(form, menuUsuario);
			if (menu != null) {
				if (menu.getCadastra() == 0) {
					btNovo.setVisible(false);
				}
				if (menu.getAltera() == 0) {
					btAlterar.setVisible(false);
				}
				if (menu.getExcluir() == 0) {
					btExcluir.setVisible(false);
				}
			} else {
				JOptionPane.showMessageDialog(null, "Acesso Negado!");
				// The dispose is queued on the event thread rather than called directly, so the
				// constructor that called this method finishes before the frame goes away.
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						dispose();
					}
				});
			}
		}
	}

	/**
	 * Content pane rows from top to bottom: 0 title, 1 filters, 2 grid, 3 pager, 4 action buttons.
	 * Only the grid row gets vertical weight.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		jPanel3 = new JPanel();
		jLabel1 = new JLabel();
		editCodigo = new JTextField();
		jLabel5 = new JLabel();
		editNomeGrupo = new JTextField();
		jPanel9 = new JPanel();
		btBuscar = new JButton();
		btLimpar = new JButton();
		painelTitulo = new JPanel();
		jLabel3 = new JLabel();
		jPanel4 = new JPanel();
		jScrollPane1 = new JScrollPane();
		gradeGrupos = new JTable();
		navega = new JPanel();
		jPanel2 = new JPanel();
		btNovo = new JButton();
		btAlterar = new JButton();
		btExcluir = new JButton();
		jPanel5 = new JPanel();
		btFechar = new JButton();
		jPanel6 = new JPanel();
		btPrimeiro = new JButton();
		btAnterior = new JButton();
		editPaginaAtual = new JTextField();
		btProximo = new JButton();

		setClosable(true);
		setIconifiable(true);
		setMaximizable(true);
		setResizable(true);
		setTitle("Grupos");
		setFrameIcon(null);
		// Only the closing and closed events are handled; both clear the same flag.
		addInternalFrameListener(new InternalFrameListener() {

			public void internalFrameActivated(InternalFrameEvent evt) {
			}

			public void internalFrameClosed(InternalFrameEvent evt) {
				formInternalFrameClosed(evt);
			}

			public void internalFrameClosing(InternalFrameEvent evt) {
				formInternalFrameClosing(evt);
			}

			public void internalFrameDeactivated(InternalFrameEvent evt) {
			}

			public void internalFrameDeiconified(InternalFrameEvent evt) {
			}

			public void internalFrameIconified(InternalFrameEvent evt) {
			}

			public void internalFrameOpened(InternalFrameEvent evt) {
			}

		});
		
		
		getContentPane().setLayout(new GridBagLayout());

		jPanel1.setBorder(BorderFactory.createEtchedBorder());

		GridBagLayout jPanel1Layout = new GridBagLayout();
		// Alternating widths of 0 and 5 put 5-pixel spacer columns between the cells at even
		// indexes. The filter and button panels span all 19 columns.
		jPanel1Layout.columnWidths = new int[] { 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0, 5, 0 };
		jPanel1Layout.rowHeights = new int[] { 0, 5, 0 };
		jPanel1.setLayout(jPanel1Layout);

		GridBagLayout jPanel3Layout = new GridBagLayout();
		jPanel3Layout.columnWidths = new int[] { 0, 5, 0, 5, 0, 5, 0 };
		jPanel3Layout.rowHeights = new int[] { 0 };
		jPanel3.setLayout(jPanel3Layout);

		jLabel1.setFont(new java.awt.Font("Tahoma", 1, 11));
		jLabel1.setText("Código:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		jPanel3.add(jLabel1, gridBagConstraints);

		editCodigo.setFont(new java.awt.Font("Tahoma", 1, 12));
		editCodigo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				editCodigoKeyPressed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		// Adds 100 pixels to the code field's width; the name field takes the remaining width
		// through weightx.
		gridBagConstraints.ipadx = 100;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		jPanel3.add(editCodigo, gridBagConstraints);

		jLabel5.setFont(new java.awt.Font("Tahoma", 1, 11));
		jLabel5.setText("Nome do grupo:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		jPanel3.add(jLabel5, gridBagConstraints);

		editNomeGrupo.setFont(new java.awt.Font("Tahoma", 1, 12));
		editNomeGrupo.addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				editNomeGrupoFocusGained(evt);
			}
		});
		editNomeGrupo.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				editNomeGrupoKeyPressed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		jPanel3.add(editNomeGrupo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 19;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 0, 5);
		jPanel1.add(jPanel3, gridBagConstraints);

		btBuscar.setText("Buscar");
		btBuscar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btBuscarActionPerformed(evt);
			}
		});
		jPanel9.add(btBuscar);

		btLimpar.setText("Limpar");
		btLimpar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btLimparActionPerformed(evt);
			}
		});
		jPanel9.add(btLimpar);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 19;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		jPanel1.add(jPanel9, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jPanel1, gridBagConstraints);

		painelTitulo.setBackground(new Color(102, 204, 255));
		painelTitulo.setLayout(new FlowLayout(FlowLayout.LEFT));

		jLabel3.setFont(new java.awt.Font("Tahoma", 1, 18));
		jLabel3.setText("Grupos");
		painelTitulo.add(jLabel3);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(painelTitulo, gridBagConstraints);

		jPanel4.setBackground(new Color(255, 102, 102));
		jPanel4.setLayout(new GridBagLayout());

		gradeGrupos.setFont(new java.awt.Font("Arial", 0, 14));
		// Empty placeholder model; carregarLayout replaces it with GruposTableModel before any
		// data is loaded.
		gradeGrupos.setModel(new DefaultTableModel(
				new Object[][] {

				},
				new String[] {

				}));
		// With auto-resize off, the preferred widths set in carregarLayout (100 and 400) are kept
		// and a horizontal scrollbar appears instead of squeezing columns.
		gradeGrupos.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		gradeGrupos.getTableHeader().setReorderingAllowed(false);
		gradeGrupos.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				gradeGruposMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(gradeGrupos);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel4.add(jScrollPane1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		// weighty 1.0 makes the grid panel absorb extra height when the frame is resized.
		getContentPane().add(jPanel4, gridBagConstraints);

		navega.setLayout(new GridBagLayout());

		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

		btNovo.setText("Novo");
		btNovo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btNovoActionPerformed(evt);
			}
		});
		jPanel2.add(btNovo);

		btAlterar.setText("Alterar");
		btAlterar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btAlterarActionPerformed(evt);
			}
		});
		jPanel2.add(btAlterar);

		btExcluir.setText("Excluir");
		btExcluir.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btExcluirActionPerformed(evt);
			}
		});
		
		jPanel2.add(btExcluir);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		navega.add(jPanel2, gridBagConstraints);

		jPanel5.setLayout(new FlowLayout(FlowLayout.RIGHT));

		btFechar.setText("Fechar");
		btFechar.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btFecharActionPerformed(evt);
			}
		});
		jPanel5.add(btFechar);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		navega.add(jPanel5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(navega, gridBagConstraints);

		// These pager icons are replaced in carregarLayout when Config.BOTAO_MOSTRAR_IMAGEM is
		// true.
		btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/prevpg.gif")));
		btPrimeiro.setToolTipText("Primeiro...");
		btPrimeiro.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btPrimeiroActionPerformed(evt);
			}
		});
		jPanel6.add(btPrimeiro);

		btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/prev.gif")));
		btAnterior.setToolTipText("Anterior...");
		btAnterior.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btAnteriorActionPerformed(evt);
			}
		});
		jPanel6.add(btAnterior);

		// Read-only: the field only reflects paginaAtual as written by definePagina and
		// carregarLayout.
		editPaginaAtual.setEditable(false);
		editPaginaAtual.setFont(new java.awt.Font("Tahoma", 1, 12));
		editPaginaAtual.setPreferredSize(new java.awt.Dimension(50, 20));
		jPanel6.add(editPaginaAtual);

		btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/next.gif")));
		btProximo.setToolTipText("Próximo...");
		btProximo.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				btProximoActionPerformed(evt);
			}
		});
		jPanel6.add(btProximo);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		getContentPane().add(jPanel6, gridBagConstraints);

		// Initial size is 800 by 600, placed at the top-left of the desktop.
		setBounds(0, 0, 800, 600);
	}

	/**
	 * Each search restarts at page 1 with the current filter text.
	 */
	private void btBuscarActionPerformed(ActionEvent evt) {
		acaoBotaoNavegacao = 1;
		definePagina();
		carregarDados();
	}

	private void btPrimeiroActionPerformed(ActionEvent evt) {
		acaoBotaoNavegacao = 1;
		definePagina();
		carregarDados();
	}

	/**
	 * On page 1 the page stays 1, but the grid is still reloaded with action code 2.
	 */
	private void btAnteriorActionPerformed(ActionEvent evt) {
		acaoBotaoNavegacao = 2;
		definePagina();
		carregarDados();
	}

	/**
	 * Advances only when the previous load filled a whole block (see definePagina); otherwise it
	 * reloads the same page with action code 3.
	 */
	private void btProximoActionPerformed(ActionEvent evt) {
		acaoBotaoNavegacao = 3;
		definePagina();
		carregarDados();
	}

	private void btLimparActionPerformed(ActionEvent evt) {
		limpar();
	}

	private void btFecharActionPerformed(ActionEvent evt) {
		dispose();
	}

	/**
	 * Column 0 holds the group code. Deleting is refused while the grid shows no rows. Zero
	 * affected rows is reported as a group with links in the system. The grid reloads after either
	 * outcome.
	 */
	private void btExcluirActionPerformed(ActionEvent evt) {
		// -1 when no row is selected. After carregarDados clears the model, the selection can be
		// empty while the button is still enabled.
		int linhaSelecionada = gradeGrupos.getSelectedRow();
		if (linhaSelecionada != -1) {
			if (modelGrupos.getRowCount() > 0) {        
				// Reads the code from the view's column 0 text and parses it as an int.
				int codigo = Integer.parseInt(gradeGrupos.getValueAt(linhaSelecionada, 0).toString());
				int resp = JOptionPane.showConfirmDialog(this, "Deseja realmente excluir o grupo?", "Confirmação", JOptionPane.YES_NO_OPTION);

				if (resp == JOptionPane.YES_OPTION) {
					// The controller returns the number of rows it removed.
					int linhaAfetadas = controle.Excluir(codigo);
					if(linhaAfetadas == 0) {
						JOptionPane.showMessageDialog(null, "O grupo não pode ser removido pois possui vínculos no sistema!");
					} else {
						JOptionPane.showMessageDialog(null, "Grupo excluído com sucesso!");
					}
					// Reloads without calling definePagina, so the controller receives the same
					// filters and page plus the action code of the last navigation.
					carregarDados();
				}
			} else {
				JOptionPane.showMessageDialog(null, "O grupo não pode ser removido!");
			}
		} else {
			JOptionPane.showMessageDialog(null, "Por favor, selecione um Grupo a ser excluído!");
		}
	}

	/**
	 * A single click stores the row's code and enables Alterar and Excluir. A double click also
	 * opens the detail window, but only when the user may edit (Alterar visible).
	 */
	private void gradeGruposMouseClicked(MouseEvent evt) {
		int linhaSelecionada = gradeGrupos.getSelectedRow();
		String codigo = gradeGrupos.getValueAt(linhaSelecionada, 0).toString();
		grupoCodigo = Integer.parseInt(codigo);
		if(evt.getClickCount() == 2 && btAlterar.isVisible()) {
			new GruposDetalhe(null, true, grupoCodigo, this).setVisible(true);
		}
		btAlterar.setEnabled(true);
		btExcluir.setEnabled(true);
	}

	/**
	 * Passes code 0 where Alterar passes grupoCodigo, along with this frame.
	 */
	private void btNovoActionPerformed(ActionEvent evt) {
		GruposDetalhe janela = new GruposDetalhe(null, true, 0, this);
		janela.setVisible(true);
	}

	private void editCodigoKeyPressed(KeyEvent evt) {
		// Enter searches from page one like Buscar.
		if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
			btBuscarActionPerformed(null);
		}
	}

	/**
	 * Uses grupoCodigo from the last grid click; the button is disabled until a click sets it.
	 */
	private void btAlterarActionPerformed(ActionEvent evt) {
		GruposDetalhe janela = new GruposDetalhe(null, true, grupoCodigo, this);
		janela.setVisible(true);
	}

	private void editNomeGrupoFocusGained(FocusEvent evt) {
	}

	private void editNomeGrupoKeyPressed(KeyEvent evt) {
	}

	/**
	 * Sets Fachada.grupoGradeAberto to 0, as the closed handler below also does.
	 */
	private void formInternalFrameClosing(InternalFrameEvent evt) {
		Fachada.grupoGradeAberto = 0;
	}

	private void formInternalFrameClosed(InternalFrameEvent evt) {
		Fachada.grupoGradeAberto = 0;
	}

	/**
	 * Public so other windows can refresh the grid. Both filters are trimmed, and an empty code is
	 * sent as an empty string. The model is cleared before the new list is added, so rows never
	 * accumulate. The list size becomes totalRegistros for the next Próximo. For example, if the
	 * block size were 20, a load returning 20 rows lets Próximo move to page 2, while one
	 * returning 7 keeps page 1.
	 */
	public void carregarDados() {
		Map parametrosBusca = new HashMap();

		parametrosBusca.put("codigo", editCodigo.getText().trim());
		parametrosBusca.put("descricao", editNomeGrupo.getText().trim());
		parametrosBusca.put("acaoBotaoNavegacao", acaoBotaoNavegacao);
		parametrosBusca.put("paginaAtual", paginaAtual);

		List<Grupos> dados = new ArrayList<Grupos>();
		dados = controle.carregarDados(parametrosBusca);

		totalRegistros = dados.size();

		modelGrupos.limpar();
		modelGrupos.addListaGrupos(dados);
	}

	/**
	 * Action 1 sets page 1; action 2 decrements but never goes below 1; action 3 increments only
	 * when the last load returned exactly Config.TAMANHO_BLOCO rows. Trace with a block of 20 on
	 * page 3: 20 rows loaded, so Próximo gives 4; then 5 rows loaded, so Próximo stays on 4, and
	 * Anterior gives 3.
	 */
	private void definePagina() {
		if (acaoBotaoNavegacao == 1) {
			paginaAtual = 1;
		}
		if (acaoBotaoNavegacao == 2) {
			if (paginaAtual > 1) {
				paginaAtual--;
			}
		} else if (acaoBotaoNavegacao == 3) {
			// Compares with the total of the last load, so carregarDados must have run at least
			// once before Próximo can advance; at the initial total of 0 the page stays 1 unless
			// the block size is 0.
			if (Config.TAMANHO_BLOCO == totalRegistros) {
				paginaAtual++;
			}
		}
		editPaginaAtual.setText(String.valueOf(paginaAtual));
	}

	/**
	 * Runs after initComponents, because it restyles and replaces parts of widgets created there.
	 * The code field gets a SomenteNumeros(10) document and the name field a TeclasPermitidas
	 * document, so typed text passes through those classes.
	 */
	private void carregarLayout() {
		this.setFrameIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.ICONE_JANELA_IMAGEM)));

		editNomeGrupo.setDocument(new TeclasPermitidas());
		editCodigo.setDocument(new SomenteNumeros(10));
		editCodigo.addFocusListener(new MudaCorFoco());
		editNomeGrupo.addFocusListener(new MudaCorFoco());

		modelGrupos = new GruposTableModel();
		// The column widths below assume this model provides at least two columns: column 0 for
		// the code and column 1 for the name.
		gradeGrupos.setModel(modelGrupos);
		gradeGrupos.setDefaultRenderer(Object.class, new GenericoCellRenderer());

		JTableHeader cabecalhoTabela = gradeGrupos.getTableHeader();
		cabecalhoTabela.setFont(new Font(Config.TABELA_FONTE, Font.BOLD,
				Config.TABELA_FONTE_TAMANHO));
		gradeGrupos.setRowHeight(Config.TABELA_ALTURA_LINHAS);
		gradeGrupos.setFont(new Font(Config.TABELA_FONTE, Font.PLAIN, Config.TABELA_FONTE_TAMANHO));
		gradeGrupos.getColumnModel().getColumn(0).setPreferredWidth(100); // CODIGO
		gradeGrupos.getColumnModel().getColumn(1).setPreferredWidth(400); // GRUPO
		// Set after the widths, so later changes to the model's structure do not rebuild the
		// columns and lose the 100 and 400 widths.
		gradeGrupos.setAutoCreateColumnsFromModel(false);
		// Single selection means getSelectedRow gives the one row used by click, edit and delete.
		gradeGrupos.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		gradeGrupos.setAutoCreateRowSorter(false);

		jScrollPane1.getViewport().setBackground(Config.TABELA_COR_FUNDO);
		gradeGrupos.setBackground(Config.TABELA_COR_FUNDO);

		// When the flag is false, the pager buttons keep the icons set in initComponents and the
		// other buttons show text only.
		if (Config.BOTAO_MOSTRAR_IMAGEM) {
			btBuscar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_BUSCAR_IMAGEM)));
			btLimpar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_LIMPAR_IMAGEM)));
			btPrimeiro.setIcon(new ImageIcon(getClass().getResource("/imagens/"+ Config.BOTAO_PRIMEIRO_BLOCO_IMAGEM)));
			btAnterior.setIcon(new ImageIcon(getClass().getResource("/imagens/"+ Config.BOTAO_ANTERIOR_BLOCO_IMAGEM)));
			btProximo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+ Config.BOTAO_PROXIMO_BLOCO_IMAGEM)));
			btNovo.setIcon(new ImageIcon(getClass().getResource("/imagens/"+ Config.BOTAO_NOVO_IMAGEM)));
			btAlterar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EDITAR_IMAGEM)));
			btExcluir.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_EXCLUIR_IMAGEM)));
			btFechar.setIcon(new ImageIcon(getClass().getResource("/imagens/" + Config.BOTAO_FECHAR_IMAGEM)));
		}
		painelTitulo.setBackground(Config.PAINEL_TITULO_COR_FUNDO);

		// Shows page 1 before any navigation has happened.
		editPaginaAtual.setText(String.valueOf(paginaAtual));
		editNomeGrupo.requestFocus();
	}

	/**
	 * Public: empties both filters, returns to page 1 and reloads, so the grid lists groups with
	 * no filter text.
	 */
	public void limpar() {
		editCodigo.setText("");
		editNomeGrupo.setText("");
		acaoBotaoNavegacao = 1;
		definePagina();
		carregarDados();
	}

	private JButton btAlterar;
	private JButton btAnterior;
	private JButton btBuscar;
	private JButton btExcluir;
	private JButton btFechar;
	private JButton btLimpar;
	private JButton btNovo;
	private JButton btPrimeiro;
	private JButton btProximo;
	private JTextField editCodigo;
	private JTextField editNomeGrupo;
	private JTextField editPaginaAtual;
	/**
	 * Column 0 of this table holds the group code read by the click and delete handlers.
	 */
	private JTable gradeGrupos;
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel9;
	private JScrollPane jScrollPane1;
	private JPanel navega;
	private JPanel painelTitulo;
}
