// Stand-in for the vendor library class br.com.ctisistemas.dfe.nfe4.modelo.NfeCteReferenciado: the library-side
// NF-e model, a plain mirror of modelo.NfeCteReferenciado with the members the callers use.
package br.com.ctisistemas.dfe.nfe4.modelo;

public class NfeCteReferenciado {

    private String chaveAcesso;
    private NfeCabecalho nfeCabecalho;

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public NfeCabecalho getNfeCabecalho() {
        return nfeCabecalho;
    }

    public void setNfeCabecalho(NfeCabecalho nfeCabecalho) {
        this.nfeCabecalho = nfeCabecalho;
    }
}
