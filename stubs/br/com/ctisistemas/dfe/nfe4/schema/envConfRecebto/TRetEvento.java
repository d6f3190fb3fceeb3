// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto.TRetEvento.
package br.com.ctisistemas.dfe.nfe4.schema.envConfRecebto;

public class TRetEvento {

    /**
     * A new object here already holds an InfEvento; a JAXB-generated class gives null until one is
     * set.
     */
    private InfEvento infEvento = new InfEvento();

    public InfEvento getInfEvento() {
        return infEvento;
    }

    public static class InfEvento {

        private String cStat;
        private String xMotivo;
        private String nProt;

        public String getCStat() {
            return cStat;
        }

        public void setCStat(String cStat) {
            this.cStat = cStat;
        }

        public String getXMotivo() {
            return xMotivo;
        }

        public void setXMotivo(String xMotivo) {
            this.xMotivo = xMotivo;
        }

        public String getNProt() {
            return nProt;
        }

        public void setNProt(String nProt) {
            this.nProt = nProt;
        }
    }
}
