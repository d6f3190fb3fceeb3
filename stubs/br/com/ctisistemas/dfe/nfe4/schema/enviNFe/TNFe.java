// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TNFe: one signed
// NF-e / NFC-e. It keeps the XML of the NFe element as signed (xml) and the parts the callers read:
// the signature's digest and the NFC-e supplementary data (QR code).
package br.com.ctisistemas.dfe.nfe4.schema.enviNFe;

public class TNFe {

    private String xml;
    private SignatureType signature;
    private InfNFeSupl infNFeSupl;

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public SignatureType getSignature() {
        return signature;
    }

    public void setSignature(SignatureType signature) {
        this.signature = signature;
    }

    public InfNFeSupl getInfNFeSupl() {
        return infNFeSupl;
    }

    public void setInfNFeSupl(InfNFeSupl infNFeSupl) {
        this.infNFeSupl = infNFeSupl;
    }

    public static class InfNFeSupl {

        private String qrCode;
        private String urlChave;

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public String getUrlChave() {
            return urlChave;
        }

        public void setUrlChave(String urlChave) {
            this.urlChave = urlChave;
        }
    }
}
