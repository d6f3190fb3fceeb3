/*
 * Maps one entry of the NFS-e service table, which pairs a service-list item (ITEM_LC) with a CNAE
 * code, national and local NBS codes, a description and a PADRAO value. Other entities refer to an
 * entry by its key, as NfseServicos does through NFSE_LISTA_SERVICOS_CODIGO. The class itself
 * holds plain columns only, with no links to other entities and no checks.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Service of the NFS-e list: item LC x CNAE x NBS; padrao 1 marks the default one.
 */
@Entity
@Table(name = "NFSE_LISTA_SERVICOS")
public class NfseListaServicos implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key comes from sequence GEN_NFSE_LISTA_SERVICOS_ID with allocationSize 1, so there is
     * one sequence call per new entry.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_NFSE_LISTA_SERVICOS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "ITEM_LC")
    private String itemLc;
    @Column(name = "CNAE")
    private String cnae;
    @Column(name = "NBS_NACIONAL")
    private String nbsNacional;
    @Column(name = "NBS")
    private String nbs;
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * PADRAO is an Integer, not a boolean, so any number or null can be saved, and nothing in this
     * class limits the mark to a single row.
     */
    @Column(name = "PADRAO")
    private Integer padrao;

    public NfseListaServicos() {
    }

    /**
     * Fills every column, the key included, in one call and stores each value exactly as given.
     */
    public NfseListaServicos(Integer codigo, String itemLc, String cnae, String nbsNacional, String nbs, String descricao, Integer padrao) {
        this.codigo = codigo;
        this.itemLc = itemLc;
        this.cnae = cnae;
        this.nbsNacional = nbsNacional;
        this.nbs = nbs;
        this.descricao = descricao;
        this.padrao = padrao;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getItemLc() {
        return itemLc;
    }

    public void setItemLc(String itemLc) {
        this.itemLc = itemLc;
    }

    public String getCnae() {
        return cnae;
    }

    public void setCnae(String cnae) {
        this.cnae = cnae;
    }

    public String getNbsNacional() {
        return nbsNacional;
    }

    public void setNbsNacional(String nbsNacional) {
        this.nbsNacional = nbsNacional;
    }

    public String getNbs() {
        return nbs;
    }

    public void setNbs(String nbs) {
        this.nbs = nbs;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getPadrao() {
        return padrao;
    }

    public void setPadrao(Integer padrao) {
        this.padrao = padrao;
    }

    @Override
    public String toString() {
        // Prints only the key, so an entry that has not been persisted prints as codigo=null, and
        // entries with different codes but the same key print alike.
        return "modelo.NfseListaServicos[ codigo=" + codigo + " ]";
    }
}
