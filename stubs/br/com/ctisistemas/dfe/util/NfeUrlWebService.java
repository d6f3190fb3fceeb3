// Stand-in for the vendor library class br.com.ctisistemas.dfe.util.NfeUrlWebService: host of the NF-e
// authorizer of a state (own authorizers, SVAN for MA, SVRS for the others), production or homologation.
package br.com.ctisistemas.dfe.util;

public class NfeUrlWebService {

    private String ambiente = "2";
    private String uf;

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String ServidorSefaz() {
        boolean producao = "1".equals(ambiente);
        switch (uf == null ? "" : uf) {
            case "SP": return producao ? "nfe.fazenda.sp.gov.br" : "homologacao.nfe.fazenda.sp.gov.br";
            case "MG": return producao ? "nfe.fazenda.mg.gov.br" : "hnfe.fazenda.mg.gov.br";
            case "RS": return producao ? "nfe.sefazrs.rs.gov.br" : "nfe-homologacao.sefazrs.rs.gov.br";
            case "PR": return producao ? "nfe.sefa.pr.gov.br" : "homologacao.nfe.sefa.pr.gov.br";
            case "BA": return producao ? "nfe.sefaz.ba.gov.br" : "hnfe.sefaz.ba.gov.br";
            case "GO": return producao ? "nfe.sefaz.go.gov.br" : "homolog.sefaz.go.gov.br";
            case "MT": return producao ? "nfe.sefaz.mt.gov.br" : "homologacao.sefaz.mt.gov.br";
            case "MS": return producao ? "nfe.sefaz.ms.gov.br" : "hom.nfe.sefaz.ms.gov.br";
            case "PE": return producao ? "nfe.sefaz.pe.gov.br" : "nfehomolog.sefaz.pe.gov.br";
            case "AM": return producao ? "nfe.sefaz.am.gov.br" : "homnfe.sefaz.am.gov.br";
            case "MA": return producao ? "www.sefazvirtual.fazenda.gov.br" : "hom.sefazvirtual.fazenda.gov.br";
            default: return producao ? "nfe.svrs.rs.gov.br" : "nfe-homologacao.svrs.rs.gov.br";
        }
    }
}
