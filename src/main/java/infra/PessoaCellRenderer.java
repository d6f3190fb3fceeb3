package infra;

/**
 * Renderer of the person grid (PessoaTableModel): the zebra colours of GenericoCellRenderer. It
 * reads nothing from the model, so it works with the grid's row sorter.
 */
public class PessoaCellRenderer extends GenericoCellRenderer {
}
