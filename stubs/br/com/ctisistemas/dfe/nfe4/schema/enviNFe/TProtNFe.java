// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.enviNFe.TProtNFe: the
// authority's authorisation protocol of an NF-e.
package br.com.ctisistemas.dfe.nfe4.schema.enviNFe;

public class TProtNFe {

    private String versao = "4.00";
    private InfProt infProt;

    public String getVersao() {
        return versao;
    }

    public InfProt getInfProt() {
        return infProt;
    }

    public void setInfProt(InfProt infProt) {
        this.infProt = infProt;
    }

    public static class InfProt {

        private String tpAmb;
        private String verAplic;
        private String chNFe;
        private String dhRecbto;
        private String nProt;
        private byte[] digVal;
        private String cStat;
        private String xMotivo;
        private String cMsg;
        private String xMsg;

        public String getTpAmb() {
            return tpAmb;
        }

        public void setTpAmb(String valor) {
            this.tpAmb = valor;
        }

        public String getVerAplic() {
            return verAplic;
        }

        public void setVerAplic(String valor) {
            this.verAplic = valor;
        }

        public String getChNFe() {
            return chNFe;
        }

        public void setChNFe(String valor) {
            this.chNFe = valor;
        }

        public String getDhRecbto() {
            return dhRecbto;
        }

        public void setDhRecbto(String valor) {
            this.dhRecbto = valor;
        }

        public String getNProt() {
            return nProt;
        }

        public void setNProt(String valor) {
            this.nProt = valor;
        }

        public byte[] getDigVal() {
            return digVal;
        }

        public void setDigVal(byte[] valor) {
            this.digVal = valor;
        }

        public String getCStat() {
            return cStat;
        }

        public void setCStat(String valor) {
            this.cStat = valor;
        }

        public String getXMotivo() {
            return xMotivo;
        }

        public void setXMotivo(String valor) {
            this.xMotivo = valor;
        }

        public String getCMsg() {
            return cMsg;
        }

        public void setCMsg(String valor) {
            this.cMsg = valor;
        }

        public String getXMsg() {
            return xMsg;
        }

        public void setXMsg(String valor) {
            this.xMsg = valor;
        }
    }
}
