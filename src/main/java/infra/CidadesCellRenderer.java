package infra;

/**
 * Renderer of the city grids (CidadesTableModel): the zebra colours of GenericoCellRenderer.
 */
public class CidadesCellRenderer extends GenericoCellRenderer {
}
