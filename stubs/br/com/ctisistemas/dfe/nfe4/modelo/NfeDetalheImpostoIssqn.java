// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeDetalheImpostoIssqn: the library-side
// NF-e model, a plain mirror of modelo.NfeDetalheImpostoIssqn with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

public class NfeDetalheImpostoIssqn {

    private NfeDetalhe nfeDetalhe;

    public NfeDetalhe getNfeDetalhe() {
        return nfeDetalhe;
    }

    public void setNfeDetalhe(NfeDetalhe nfeDetalhe) {
        this.nfeDetalhe = nfeDetalhe;
    }
}
