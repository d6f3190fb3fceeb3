// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TEnviNFe (lot of
// NF-e sent for authorisation). The notes keep their signed XML; NfeUtil.objetoEmXml writes the lot.
package br.com.ctisistemas.dfe.nfe4.schema.enviNFe;

import java.util.ArrayList;
import java.util.List;

public class TEnviNFe {

    private String versao = "4.00";
    private String idLote;
    private String indSinc;
    private List<TNFe> nFe = new ArrayList<>();

    public String getVersao() {
        return versao;
    }

    public String getIdLote() {
        return idLote;
    }

    public void setIdLote(String idLote) {
        this.idLote = idLote;
    }

    public String getIndSinc() {
        return indSinc;
    }

    public void setIndSinc(String indSinc) {
        this.indSinc = indSinc;
    }

    public List<TNFe> getNFe() {
        return nFe;
    }
}
