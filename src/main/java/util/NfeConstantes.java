package util;

/**
 * NFe - Status de autorização: 0 - Em edição 1 - Salva 2 - Validada 3 -
 * Assinada 4 - Enviada 5 - Autorizada 6 - Cancelada 7 - Inutilizada
 */
public class NfeConstantes {
    /**
     * Stored status values, ordered along the authorization lifecycle. Keep them in step with
     * NfceConstantes, which shares codes 0 to 7.
     */
    public static final int NFE_EM_EDICAO = 0;
    public static final int NFE_SALVA = 1;
    public static final int NFE_VALIDADA = 2;
    public static final int NFE_ASSINADA = 3;
    public static final int NFE_ENVIADA = 4;
    public static final int NFE_AUTORIZADA = 5;
    public static final int NFE_CANCELADA = 6;
    public static final int NFE_INUTILIZADA = 7;
}
