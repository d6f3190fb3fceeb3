// Stand-in for the vendor NFS-e library (br.com.ctisistemas.nfse); only the members the project calls.
package br.com.ctisistemas.nfse.util.enums;

public enum SoapEnum {
    SOAP11(1), SOAP12(2);

    private final int valor;

    SoapEnum(int valor) {
        this.valor = valor;
    }

    public int getValor() {
        return valor;
    }

    public static SoapEnum getByValor(int valor) {
        return valor == 2 ? SOAP12 : SOAP11;
    }
}
