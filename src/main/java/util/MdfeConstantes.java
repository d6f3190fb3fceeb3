package util;

/**
 * MDF-e - Status de autorização: 0 - Em edição 1 - Salva 2 - Validada
 *         3 - Assinada 4 - Enviada 5 - Autorizada 6 - Cancelada
 *         7 - Encerrada
 */
public class MdfeConstantes {
    /**
     * Authorization states in lifecycle order. The numbers are the stored values, so they must not
     * be renumbered.
     */
    public static final int MDFE_EM_EDICAO = 0;
    public static final int MDFE_SALVA = 1;
    public static final int MDFE_VALIDADA = 2;
    public static final int MDFE_ASSINADA = 3;
    public static final int MDFE_ENVIADA = 4;
    public static final int MDFE_AUTORIZADA = 5;
    public static final int MDFE_CANCELADA = 6;
    public static final int MDFE_ENCERRADA = 7;
}
