/*
 * Holds the NFC-e status codes and operation codes as int constants.
 */
package util;

/**
 * NFCe - Status de autorização: 0 - Em edição 1 - Salva 2 - Validada 3 -
 * Assinada 4 - Enviada 5 - Autorizada 6 - Cancelada 7 - Inutilizada
 */
public class NfceConstantes {

    public static final int NFCE_EM_EDICAO = 0;
    public static final int NFCE_SALVA = 1;
    public static final int NFCE_VALIDADA = 2;
    public static final int NFCE_ASSINADA = 3;
    public static final int NFCE_ENVIADA = 4;
    public static final int NFCE_AUTORIZADA = 5;
    public static final int NFCE_CANCELADA = 6;
    public static final int NFCE_INUTILIZADA = 7;
    /**
     * Code 8 is not in the status list of the class comment, which stops at 7.
     */
    public static final int NFCE_CONTINGENCIA = 8;
    /**
     * The OP_ codes are a separate series starting again at 0, so they overlap numerically with
     * the status codes and must not be compared with them.
     */
    public static final int OP_RECUPERA_VENDA = 0;
    public static final int OP_CANCELA_NFCE = 1;
    public static final int OP_INUTILIZA_NUMERO = 2;
    public static final int OP_ENVIAR_CONTINGENCIA = 3;
}
