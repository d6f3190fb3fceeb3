/*
 * Holds a set of String values, boolean flags and a raw Map as plain serializable data, with no
 * JPA mapping and no logic of its own. Every text value is kept as a String exactly as it was set,
 * including values that look like dates or numbers. Every accessor reads or replaces its field
 * directly, with no checks or conversions.
 */
package modelo;

import java.io.Serializable;
import java.util.Map;

public class NfeRespostaSefaz implements Serializable{
	private static final long serialVersionUID = 1L;
	private String tpAmb;
	private String cStat;
	private String xMotivo1;
	private String xMotivo2;
	private String cUf;
	private String dhRecbto;
	private String nRec;
	private String chNfe;
	private String nProt;
	private String xml;
	
	/**
	 * Each flag starts false and is set independently; nothing here prevents several of them being
	 * true at once.
	 */
	private boolean enviada;
	private boolean processando;
	private boolean autorizada;
	private boolean duplicidade;
	private boolean cancelada;
	private boolean inutilizada;
	private boolean corrigida;
	/**
	 * Raw Map with no type parameters, so reads need casts; serializing this object fails with
	 * NotSerializableException if the map or its entries are not serializable.
	 */
	private Map map;
	
	
	
	public NfeRespostaSefaz() {}
	
	public String getTpAmb() {
		return tpAmb;
	}
	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}
	/**
	 * The lowercase letter after get keeps the JavaBeans property name as cStat; renaming the
	 * accessor to getCStat would make the property CStat and break name-based binding.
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
	public String getChNfe() {
		return chNfe;
	}
	public void setChNfe(String chNfe) {
		this.chNfe = chNfe;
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

	public boolean isAutorizada() {
		return autorizada;
	}

	public void setAutorizada(boolean autorizada) {
		this.autorizada = autorizada;
	}

	public boolean isDuplicidade() {
		return duplicidade;
	}

	public void setDuplicidade(boolean duplicidade) {
		this.duplicidade = duplicidade;
	}

	public boolean isCancelada() {
		return cancelada;
	}

	public void setCancelada(boolean cancelada) {
		this.cancelada = cancelada;
	}

	public boolean isInutilizada() {
		return inutilizada;
	}

	public void setInutilizada(boolean inutilizada) {
		this.inutilizada = inutilizada;
	}

	public boolean isCorrigida() {
		return corrigida;
	}

	public void setCorrigida(boolean corrigida) {
		this.corrigida = corrigida;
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

	/**
	 * Returns the stored map itself, so changes that callers make to it also change this object.
	 */
	public Map getMap() {
		return map;
	}

	public void setMap(Map map) {
		this.map = map;
	}

}
