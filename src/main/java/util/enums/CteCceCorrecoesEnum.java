/*
 * Fixed catalogue of correction entries, each holding a numeric code and three text values, with a
 * lookup from code to constant. It currently defines one constant, code 1.
 */
package util.enums;

public enum CteCceCorrecoesEnum {

    CODIGO_1(1, "RNTRC", "rodo", "RNTRC"),
    ;

    private final Integer codigo;
    private final String descricao;
    private final String grupo;
    private final String campo;
    
    
    private CteCceCorrecoesEnum(Integer codigo, String descricao, String grupo, String campo) {
        this.codigo = codigo;
        this.descricao = descricao;
        this.grupo = grupo;
        this.campo = campo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getDescricao() {
        return descricao;
    }

    public String getGrupo() {
        return grupo;
    }

    public String getCampo() {
        return campo;
    }

    
    
    
    /**
     * Scans the constants in declaration order, comparing with equals. A null or unknown code
     * matches nothing and ends in an IllegalArgumentException with no message.
     */
    public static CteCceCorrecoesEnum getPorCodigo(Integer codigo) {
        for (CteCceCorrecoesEnum e : CteCceCorrecoesEnum.values()) {
            if (e.codigo.equals(codigo)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

}
