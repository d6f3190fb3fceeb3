/*
 * Paints cells of a table backed by ProdutosTableModel with zebra backgrounds, white text on
 * selected rows and per-column alignment. It then recolors the font from the active flag and the
 * two stock values in the row's Object[].
 */
package infra;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import util.Config;

public class ProdutosCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean linhaSelecionada, boolean temFoco, int linha, int coluna) {

		super.getTableCellRendererComponent(table, value, linhaSelecionada, temFoco, linha, coluna);

		Color bg;
		if (!linhaSelecionada) {
			// Even rows get the normal background and odd rows the zebra one.
			bg = (linha % 2 == 0) ? Config.TABELA_COR_FUNDO_NORMAL : Config.TABELA_COR_FUNDO_ZEBRADO;
		}else{
			bg = Config.TABELA_COR_FUNDO_SELECAO;
		}

		setBackground(bg);
		setForeground((linhaSelecionada) ? Color.white : Color.black);
		if (value instanceof ImageIcon) {
			setIcon((ImageIcon) value);
			setText("");
		} else {
			// The renderer component is reused across cells, so an earlier cell's icon is cleared.
			setIcon(null);
		}
		
		
		// Columns 0, 3, 6 and 10 are centered, 4 and 5 are right aligned, and 1, 2, 7, 8 and 9 are
		// left aligned; any higher column keeps the last alignment set.
		if (coluna == 0) {
			setHorizontalAlignment(SwingConstants.CENTER);
		} else if (coluna == 1) {
			setHorizontalAlignment(SwingConstants.LEFT);
		} else if (coluna == 2) { 
			setHorizontalAlignment(SwingConstants.LEFT); 
		} else if (coluna == 3) { 
			setHorizontalAlignment(SwingConstants.CENTER); 
		} else if (coluna == 4) { 
			setHorizontalAlignment(SwingConstants.RIGHT); 
		} else if (coluna == 5) { 
			setHorizontalAlignment(SwingConstants.RIGHT); 
		} else if (coluna == 6) { 
			setHorizontalAlignment(SwingConstants.CENTER); 
		} else if (coluna == 7) { 
			setHorizontalAlignment(SwingConstants.LEFT); 
		} else if (coluna == 8) { 
			setHorizontalAlignment(SwingConstants.LEFT); 
		} else if (coluna == 9) { 
			setHorizontalAlignment(SwingConstants.LEFT); 
		} else if (coluna == 10) { 
			setHorizontalAlignment(SwingConstants.CENTER);
		} 

		// inativos em cinza; estoque atual no mínimo ou abaixo em vermelho
		try {
			Object[] vo = ((ProdutosTableModel) table.getModel()).getProdutos(linha);
			// Slot 8 must parse as an int; otherwise the whole block is skipped and the colors set
			// above stay.
			int ativo = Integer.parseInt( vo[8].toString() );

			// Missing or non-numeric stock values count as zero, so a row with neither value is
			// red (0 <= 0). Current stock 5 against a minimum of 10 is red, while 12 against 10
			// keeps the normal color.
			BigDecimal estoqueAtual = BigDecimal.ZERO; try {
				estoqueAtual = new BigDecimal( vo[5].toString() );
			}catch (Exception e) {
			}
			BigDecimal estoqueMinimo = BigDecimal.ZERO; try {
				estoqueMinimo = new BigDecimal( vo[9].toString() );
			}catch (Exception e) {
			}
 			if ( ativo == 0) {
				Color corFonte = Color.GRAY;
				setForeground(corFonte);
			}else {
				if(estoqueAtual.doubleValue() <= estoqueMinimo.doubleValue()) {
	  				Color corFonte = Color.RED;
	 				setForeground(corFonte);
				}
			}
			
		} catch (Exception e) {
		}
		
		return this;
	}
}
