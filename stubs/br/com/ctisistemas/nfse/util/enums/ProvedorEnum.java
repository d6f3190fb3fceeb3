// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
// The providers the project's code names: 13 Betha DPS 1.00, 14 ABRASF 2.02, 35 ABRASF 2.01,
// 56 and 109 batch reception, 110 the national standard (Sefin Nacional).
package br.com.ctisistemas.nfse.util.enums;

public enum ProvedorEnum {
    BETHA_DPS100(13, "BethaDps100"),
    ABRASF202(14, "Abrasf202"),
    ABRASF201(35, "Abrasf201"),
    LOTE_RPS(56, "LoteRps"),
    LOTE_RPS_V2(109, "LoteRpsV2"),
    NACIONAL(110, "Nacional");

    private final int valor;

    private final String nome;

    ProvedorEnum(int valor, String nome) {
        this.valor = valor;
        this.nome = nome;
    }

    public int getValor() {
        return valor;
    }

    public String getNome() {
        return nome;
    }

    public static ProvedorEnum getByValor(Integer valor) {
        for (ProvedorEnum e : values()) {
            if (valor != null && e.valor == valor) {
                return e;
            }
        }
        return NACIONAL;
    }
}
