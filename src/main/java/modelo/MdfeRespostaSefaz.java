/*
 * Groups text values, eight boolean outcome flags and an untyped Map as plain bean properties,
 * with no table mapping and no logic of its own. Callers fill it through setters and read it back
 * through getters. The flags are independent fields, so nothing here keeps them consistent with
 * cStat or with each other.
 */
package modelo;

import java.io.Serializable;
import java.util.Map;

/**
 * Unlike the other classes in this package it carries no persistence annotations, so it is a value
 * holder and not an entity.
 */
public class MdfeRespostaSefaz implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every textual field, including the timestamp in dhRecbto and the code in cStat, is kept as a
     * String with no parsing or format check.
     */
    private String tpAmb;
    private String cStat;
    private String xMotivo1;
    private String xMotivo2;
    private String cUf;
    private String dhRecbto;
    private String nRec;
    private String chMdfe;
    private String nProt;
    private String xml;
    /**
     * Booleans start false, so a newly built instance reports each outcome as false until a setter
     * changes it.
     */
    private boolean enviada;
    private boolean processando;
    private boolean autorizada;
    private boolean duplicidade;
    private boolean cancelada;
    private boolean encerrada;
    private boolean condutorIncluido;
    private boolean statusServico;
    /**
     * Raw Map with no type parameters, so reading entries needs casts. Serializing this object
     * needs the map and its contents to be serializable as well, otherwise writeObject throws
     * NotSerializableException.
     */
    private Map map;

    public String getTpAmb() {
        return tpAmb;
    }

    public void setTpAmb(String tpAmb) {
        this.tpAmb = tpAmb;
    }

    /**
     * Accessor names keep the lower-case first letter of fields such as cStat, giving getcStat
     * rather than getCStat.
     */
    public String getcStat() {
        return cStat;
    }

    public void setcStat(String cStat) {
        this.cStat = cStat;
    }

    public String getxMotivo1() {
        return xMotivo1;
    }

    public void setxMotivo1(String xMotivo1) {
        this.xMotivo1 = xMotivo1;
    }

    public String getxMotivo2() {
        return xMotivo2;
    }

    public void setxMotivo2(String xMotivo2) {
        this.xMotivo2 = xMotivo2;
    }

    public String getcUf() {
        return cUf;
    }

    public void setcUf(String cUf) {
        this.cUf = cUf;
    }

    public String getDhRecbto() {
        return dhRecbto;
    }

    public void setDhRecbto(String dhRecbto) {
        this.dhRecbto = dhRecbto;
    }

    public String getnRec() {
        return nRec;
    }

    public void setnRec(String nRec) {
        this.nRec = nRec;
    }

    public String getChMdfe() {
        return chMdfe;
    }

    public void setChMdfe(String chMdfe) {
        this.chMdfe = chMdfe;
    }

    public String getnProt() {
        return nProt;
    }

    public void setnProt(String nProt) {
        this.nProt = nProt;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public boolean isEnviada() {
        return enviada;
    }

    public void setEnviada(boolean enviada) {
        this.enviada = enviada;
    }

    public boolean isProcessando() {
        return processando;
    }

    public void setProcessando(boolean processando) {
        this.processando = processando;
    }

    public boolean isAutorizada() {
        return autorizada;
    }

    public void setAutorizada(boolean autorizada) {
        this.autorizada = autorizada;
    }

    public boolean isCancelada() {
        return cancelada;
    }

    public void setCancelada(boolean cancelada) {
        this.cancelada = cancelada;
    }

    public boolean isEncerrada() {
        return encerrada;
    }

    public void setEncerrada(boolean encerrada) {
        this.encerrada = encerrada;
    }

    public boolean isCondutorIncluido() {
        return condutorIncluido;
    }

    public void setCondutorIncluido(boolean condutorIncluido) {
        this.condutorIncluido = condutorIncluido;
    }

    /**
     * Returns the stored reference itself, so changes made to the map through it are seen by every
     * holder of this object.
     */
    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public boolean isDuplicidade() {
        return duplicidade;
    }

    public void setDuplicidade(boolean duplicidade) {
        this.duplicidade = duplicidade;
    }

    public boolean isStatusServico() {
        return statusServico;
    }

    public void setStatusServico(boolean statusServico) {
        this.statusServico = statusServico;
    }

}
