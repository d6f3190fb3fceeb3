// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util.enums;

public enum AmbienteEnum {
    PRODUCAO(1), HOMOLOGACAO(2);

    private final int valor;

    AmbienteEnum(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public static AmbienteEnum getByValor(Integer valor) {
        for (AmbienteEnum e : values()) {
            if (valor != null && e.valor == valor) {
                return e;
            }
        }
        return HOMOLOGACAO;
    }
}
