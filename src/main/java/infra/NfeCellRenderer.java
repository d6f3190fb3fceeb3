/*
 * Renders cells for tables backed by NfeTableModel with a zebra or selection background, left
 * alignment and an optional icon. It colours the text from the row's note status, which it reads
 * through the table's model. If the model is of another type, the colour set for selection stays.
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

public class NfeCellRenderer extends DefaultTableCellRenderer{
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        super.getTableCellRendererComponent(table, value, isSelected,
                hasFocus, row, column);

        Color bg;

        // Even unselected rows get the normal background and odd ones get the zebra colour;
        // selected rows get the selection colour with white text.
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

        // The instance is reused for every cell, so the icon must be cleared when the value is not
        // an ImageIcon.
        if (value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setText("");
        } else {
            setIcon(null);
        }

		// Indexes 0 to 10 all align left; a higher column keeps whatever alignment was set last.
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
			// The cast to NfeTableModel and the row lookup may throw, and the empty catch leaves
			// the colour chosen above in place.
			NfeCabecalho vo = ((NfeTableModel) table.getModel()).getNfeCabecalho(row);

			int statusNota = vo.getStatusNota();
			Color corFonte = Color.BLACK;

			// status 1 a 4 permanecem em preto
			if (statusNota == 0) {
				corFonte = Color.BLACK;
			} else if (statusNota == 5) {
				corFonte = new Color(0, 102, 0);
			} else if (statusNota == 6) {
				corFonte = Color.GRAY;
			} else if (statusNota == 7) {
				corFonte = Color.BLUE;
			}

			// When this line runs, it also overrides the white text of selected rows.
			setForeground(corFonte);
			
		} catch (Exception e) {
		}

		return this;

	}

}
