/*
 * JPA entity for the CEST table, pairing a CEST code with an NCM and a description; ids come from
 * sequence GEN_CEST_ID one at a time.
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
 * Unlike its sibling entities, this class keeps Object's toString, so logs show the class name and
 * hash rather than the id.
 */
@Entity
@Table(name = "CEST")
public class Cest implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CEST_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * The only required column besides the id; kept as a String, so a code with leading zeros
     * keeps them.
     */
    @Basic(optional = false)
    @Column(name = "CEST")
    private String cest;
    /**
     * An optional String; nothing here ties it to another entity, so to JPA it is free text.
     */
    @Column(name = "NCM")
    private String ncm;
    @Column(name = "DESCRICAO")
    private String descricao;

    public Cest() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCest() {
        return cest;
    }

    public void setCest(String cest) {
        this.cest = cest;
    }

    public String getNcm() {
        return ncm;
    }

    public void setNcm(String ncm) {
        this.ncm = ncm;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

}
