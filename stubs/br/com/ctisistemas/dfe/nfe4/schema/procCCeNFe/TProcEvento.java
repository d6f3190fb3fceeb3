// Stand-in for the generated schema class br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe.TProcEvento: a
// correction-letter event (procEventoNFe) with the data its PDF shows.
package br.com.ctisistemas.dfe.nfe4.schema.procCCeNFe;

public class TProcEvento {

    private String xml;
    private String cOrgao;
    private String tpAmb;
    private String cnpjCpf;
    private String chNFe;
    private String dhEvento;
    private String nSeqEvento;
    private String xCorrecao;
    private String xCondUso;
    private String cStat;
    private String xMotivo;
    private String nProt;
    private String dhRegEvento;

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public String getCOrgao() {
        return cOrgao;
    }

    public void setCOrgao(String cOrgao) {
        this.cOrgao = cOrgao;
    }

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String tpAmb) {
        this.tpAmb = tpAmb;
    }

    public String getCnpjCpf() {
        return cnpjCpf;
    }

    public void setCnpjCpf(String cnpjCpf) {
        this.cnpjCpf = cnpjCpf;
    }

    public String getChNFe() {
        return chNFe;
    }

    public void setChNFe(String chNFe) {
        this.chNFe = chNFe;
    }

    public String getDhEvento() {
        return dhEvento;
    }

    public void setDhEvento(String dhEvento) {
        this.dhEvento = dhEvento;
    }

    public String getNSeqEvento() {
        return nSeqEvento;
    }

    public void setNSeqEvento(String nSeqEvento) {
        this.nSeqEvento = nSeqEvento;
    }

    public String getXCorrecao() {
        return xCorrecao;
    }

    public void setXCorrecao(String xCorrecao) {
        this.xCorrecao = xCorrecao;
    }

    public String getXCondUso() {
        return xCondUso;
    }

    public void setXCondUso(String xCondUso) {
        this.xCondUso = xCondUso;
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

    public String getNProt() {
        return nProt;
    }

    public void setNProt(String nProt) {
        this.nProt = nProt;
    }

    public String getDhRegEvento() {
        return dhRegEvento;
    }

    public void setDhRegEvento(String dhRegEvento) {
        this.dhRegEvento = dhRegEvento;
    }
}
