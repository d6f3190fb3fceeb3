/*
 * Stand-in for the vendor library class br.com.ctisistemas.dfe.util.NfceUrlWebService, written from
 * its callers in this project. It only names the NFC-e addresses (the shared SVRS service for
 * every state); nothing here opens a connection.
 */
package br.com.ctisistemas.dfe.util;

public class NfceUrlWebService {

    private String ambiente = "2";
    private String uf;

    public void setAmbiente(String ambiente) {
        this.ambiente = ambiente;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    private boolean producao() {
        return "1".equals(ambiente);
    }

    /**
     * Host of the NFC-e authorisation service.
     */
    public String ServidorSefaz() {
        return producao() ? "nfce.svrs.rs.gov.br" : "nfce-homologacao.svrs.rs.gov.br";
    }

    /**
     * Address printed as urlChave (where the consumer looks the key up).
     */
    public String consultaNFCe() {
        return "www.sefaz.rs.gov.br/nfce/consulta";
    }

    /**
     * Base address of the QR code.
     */
    public String consultaQrCode() {
        return "https://dfe-portal.svrs.rs.gov.br/nfce/qrcode";
    }
}
