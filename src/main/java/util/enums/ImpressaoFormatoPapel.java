/*
 * Paper formats for printing, each with a numeric code, a name, a width and a height. It offers
 * lookups by name or by code that throw IllegalArgumentException when nothing matches. Codes do
 * not follow declaration order: A4 is 1 and CARTA is 4.
 */
package util.enums;

public enum ImpressaoFormatoPapel {

    FORMATO_CARTA(4, "CARTA", 216, 279),
    FORMATO_A4(1, "A4", 210, 297),
    FORMATO_58MM(3, "58MM", 58, 297),
    FORMATO_80MM(2, "80MM", 80, 297);

    private final Integer codigo;
    private final String nome;
    private final Integer largura;
    private final Integer altura;

    private ImpressaoFormatoPapel(Integer codigo, String nome, Integer largura, Integer altura) {
        this.codigo = codigo;
        this.nome = nome;
        this.largura = largura;
        this.altura = altura;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public String getNome() {
        return nome;
    }

    public Integer getLargura() {
        return largura;
    }

    public Integer getAltura() {
        return altura;
    }
    
    

    /**
     * Name matching is exact and case-sensitive, so "a4" or a null name finds nothing.
     */
    public static ImpressaoFormatoPapel getByNome(String nome) {
        for (ImpressaoFormatoPapel e : ImpressaoFormatoPapel.values()) {
            if (e.nome.equals(nome)) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }

    /**
     * Scans the constants in declaration order and returns the first whose code matches the
     * argument.
     */
    public static ImpressaoFormatoPapel getByCodigo(Integer codigo) {
        for (ImpressaoFormatoPapel e : ImpressaoFormatoPapel.values()) {
            if (e.codigo == codigo) {
                return e;
            }
        }
        throw new IllegalArgumentException();
    }
}
