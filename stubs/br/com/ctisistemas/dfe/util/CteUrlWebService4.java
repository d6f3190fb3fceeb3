/*
 * Stand-in for the vendor class br.com.ctisistemas.dfe.util.CteUrlWebService4: addresses of the CT-e
 * 4.00 authorizer of a state (own authorizers MG, MS, MT, PR, SP; SVSP for AP, PE, RR; SVRS for the
 * others) in production (ambiente 1) or homologation (2).
 */
package br.com.ctisistemas.dfe.util;

public class CteUrlWebService4 {

    private String ambiente = "2";
    private String uf = "";

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public void setUf(String uf) {
        this.uf = uf == null ? "" : uf.toUpperCase();
    }

    private boolean producao() {
        return "1".equals(ambiente);
    }

    public String ServidorSefaz() {
        switch (uf) {
            case "MG":
                return producao() ? "cte.fazenda.mg.gov.br" : "hcte.fazenda.mg.gov.br";
            case "MS":
                return producao() ? "producao.cte.ms.gov.br" : "homologacao.cte.ms.gov.br";
            case "MT":
                return producao() ? "cte.sefaz.mt.gov.br" : "homologacao.sefaz.mt.gov.br";
            case "PR":
                return producao() ? "cte.fazenda.pr.gov.br" : "homologacao.cte.fazenda.pr.gov.br";
            case "SP":
            case "AP":
            case "PE":
            case "RR":
                return producao() ? "nfe.fazenda.sp.gov.br" : "homologacao.nfe.fazenda.sp.gov.br";
            default:
                return producao() ? "cte.svrs.rs.gov.br" : "cte-homologacao.svrs.rs.gov.br";
        }
    }

    public String consultaQrCode() {
        switch (uf) {
            case "MG":
                return "https://cte.fazenda.mg.gov.br/portalcte/sistema/qrcode.xhtml";
            case "MS":
                return "http://www.dfe.ms.gov.br/cte/qrcode";
            case "MT":
                return producao() ? "https://www.sefaz.mt.gov.br/cte/qrcode" : "https://homologacao.sefaz.mt.gov.br/cte/qrcode";
            case "PR":
                return "http://www.fazenda.pr.gov.br/cte/qrcode";
            case "SP":
            case "AP":
            case "PE":
            case "RR":
                return "https://nfe.fazenda.sp.gov.br/CTeConsulta/qrCode";
            default:
                return "https://dfe-portal.svrs.rs.gov.br/cte/qrCode";
        }
    }
}
