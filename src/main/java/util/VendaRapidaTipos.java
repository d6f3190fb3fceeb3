/*
 * Shared int constants 0 to 4 that implementing classes read as status codes.
 */
package util;

public interface VendaRapidaTipos {

    static final int SC_ABERTO = 0,
            SC_VENDA_EM_ANDAMENTO = 1,
            SC_VENDA_RECUPERADA_DAV_PREVENDA = 2,
            SC_SOMENTE_CONSULTA = 3,
            SC_USUARIO_CANCELOU_TELA_MOVIMENTO = 4;
}
