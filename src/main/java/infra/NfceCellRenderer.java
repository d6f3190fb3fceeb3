/*
 * Renders the cells of a table backed by NfceTableModel with a zebra or selection background, left
 * alignment, an optional icon, and a font colour taken from the row's note status. It reads the
 * row's header through the table's model, so it colours the text by status only when that model is
 * an NfceTableModel.
 */
package infra;

import java.awt.Color;
import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import modelo.NfeCabecalho;

import util.Config;

public class NfceCellRenderer extends DefaultTableCellRenderer{
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);

        Color bg;

        // Unselected rows alternate by parity: even rows get the normal colour and odd rows get
        // the zebra colour.
        if (!isSelected) {
            if (row % 2 == 0) {
                bg = Config.TABELA_COR_FUNDO_NORMAL;
            } else {
                bg = Config.TABELA_COR_FUNDO_ZEBRADO;
            }
           
        } else {
            bg = Config.TABELA_COR_FUNDO_SELECAO;
        }

        setBackground(bg);
        setForeground(isSelected ? Color.white : Color.black);

        // The same renderer instance paints many cells, so the icon is cleared for non-icon
        // values; otherwise an earlier icon would linger.
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setText("");
        } else {
            setIcon(null);
        }

		// Columns 0 to 10 all align left, and any higher index keeps whatever alignment was last
		// set.
		if(column==0) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==1) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==2) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==3) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==4) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==5) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==6) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==7) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==8) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==9) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		else if(column==10) {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
        

		try {
			// The row index is passed straight to the model. If the cast or the lookup throws, the
			// exception is ignored and the foreground chosen above stays.
			NfeCabecalho vo = ((NfceTableModel) table.getModel()).getNfeCabecalho(row);

			int statusNota = vo.getStatusNota();
			Color corFonte = Color.BLACK;

			// status 2, 3 e 4 permanecem em preto
			if (statusNota == 0) {
				corFonte = Color.BLACK;
			} else if (statusNota == 1) {
				// In this renderer, status 1 is red; in NfeCellRenderer it stays black.
				corFonte = Color.RED;
			} else if (statusNota == 5) {
				corFonte = new Color(0, 102, 0);
			} else if (statusNota == 6) {
				corFonte = Color.GRAY;
			} else if (statusNota == 7) {
				corFonte = Color.BLUE;
			}

			// When the lookup succeeds, this also replaces the white text set for selected rows.
			setForeground(corFonte);
			
		} catch (Exception e) {
		}

		return this;

	}

}
