// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNfeProc: an NF-e
// with its protocol (nfeProc). Read and written by NfeUtil.xmlEmObjeto / objetoEmXml.
package br.com.ctisistemas.dfe.nfe4.schema.enviNFe;

public class TNfeProc {

    private String versao = "4.00";
    private TNFe nFe;
    private TProtNFe protNFe;

    public String getVersao() {
        return versao;
    }

    public void setVersao(String versao) {
        this.versao = versao;
    }

    public TNFe getNFe() {
        return nFe;
    }

    public void setNFe(TNFe nFe) {
        this.nFe = nFe;
    }

    public TProtNFe getProtNFe() {
        return protNFe;
    }

    public void setProtNFe(TProtNFe protNFe) {
        this.protNFe = protNFe;
    }
}
