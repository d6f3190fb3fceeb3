// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt.RetDistDFeInt:
// the answer of the DF-e distribution service (documents addressed to the company, gzip-compressed).
package br.com.ctisistemas.dfe.nfe4.schema.retDistDFeInt;

import java.util.ArrayList;
import java.util.List;

public class RetDistDFeInt {

    private String tpAmb;
    private String cStat;
    private String xMotivo;
    private String ultNSU;
    private String maxNSU;
    private LoteDistDFeInt loteDistDFeInt;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String tpAmb) {
        this.tpAmb = tpAmb;
    }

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

    public String getUltNSU() {
        return ultNSU;
    }

    public void setUltNSU(String ultNSU) {
        this.ultNSU = ultNSU;
    }

    public String getMaxNSU() {
        return maxNSU;
    }

    public void setMaxNSU(String maxNSU) {
        this.maxNSU = maxNSU;
    }

    public LoteDistDFeInt getLoteDistDFeInt() {
        return loteDistDFeInt;
    }

    public void setLoteDistDFeInt(LoteDistDFeInt loteDistDFeInt) {
        this.loteDistDFeInt = loteDistDFeInt;
    }

    public static class LoteDistDFeInt {

        private List<DocZip> docZip = new ArrayList<>();

        public List<DocZip> getDocZip() {
            return docZip;
        }

        public static class DocZip {

            private byte[] value;
            private String nsu;
            private String schema;

            public byte[] getValue() {
                return value;
            }

            public void setValue(byte[] value) {
                this.value = value;
            }

            public String getNSU() {
                return nsu;
            }

            public void setNSU(String nsu) {
                this.nsu = nsu;
            }

            public String getSchema() {
                return schema;
            }

            public void setSchema(String schema) {
                this.schema = schema;
            }
        }
    }
}
