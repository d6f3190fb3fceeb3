// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIi: the library-side
// NF-e model, a plain mirror of modelo.NfeDetalheImpostoIi with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

public class NfeDetalheImpostoIi {

    private NfeDetalhe nfeDetalhe;

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
