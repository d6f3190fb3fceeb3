/*
 * Maps CTE_CCE rows. Each record belongs to one CteCabecalho and holds a sequence number, the
 * returned protocol, status code and reason, the full XML as a large object, and a list of
 * CteCceCorrecao children. The children's cteCce field owns the CTE_CCE_CODIGO column, so code
 * that builds a record must set each child's cteCce as well as adding it to listaCorrecao.
 * Otherwise the child is saved without a parent and fails its non-null check. Persisting or
 * deleting the parent cascades to all corrections, and the list is loaded together with the
 * parent.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_CCE")
public class CteCce implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Each insert draws its key from GEN_CTE_CCE_ID one value at a time, and codigo is null before
     * persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_CCE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "DATA_PROTOCOLO")
    @Temporal(TemporalType.TIMESTAMP)
    private Date dataProtocolo;
    @Column(name = "MOTIVO_RETORNO")
    private String motivoRetorno;
    @Column(name = "NUMERO_SEQUENCIA")
    private Integer numeroSequencia;
    @Column(name = "PROTOCOLO")
    private String protocolo;
    @Column(name = "STATUS_RETORNO")
    private Integer statusRetorno;
    @Lob
    @Column(name = "XML")
    private String xml;
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * LazyCollection FALSE loads the corrections whenever a CteCce is loaded, so getListaCorrecao
     * still works after the session is closed. With orphanRemoval, a correction taken out of this
     * list is deleted at the next flush. No equals is overridden in CteCceCorrecao, so removal
     * matches by object identity.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteCce", orphanRemoval = true)
    private List<CteCceCorrecao> listaCorrecao;

    public CteCce() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getDataProtocolo() {
        return dataProtocolo;
    }

    public void setDataProtocolo(Date dataProtocolo) {
        this.dataProtocolo = dataProtocolo;
    }

    public String getMotivoRetorno() {
        return motivoRetorno;
    }

    public void setMotivoRetorno(String motivoRetorno) {
        this.motivoRetorno = motivoRetorno;
    }

    public Integer getNumeroSequencia() {
        return numeroSequencia;
    }

    public void setNumeroSequencia(Integer numeroSequencia) {
        this.numeroSequencia = numeroSequencia;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Integer getStatusRetorno() {
        return statusRetorno;
    }

    public void setStatusRetorno(Integer statusRetorno) {
        this.statusRetorno = statusRetorno;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    public List<CteCceCorrecao> getListaCorrecao() {
        return listaCorrecao;
    }

    /**
     * On a managed instance, changing the existing list in place keeps Hibernate's tracking of the
     * orphan-removal collection. Swapping in a new list object through this setter drops that
     * tracking, which Hibernate refuses at flush.
     */
    public void setListaCorrecao(List<CteCceCorrecao> listaCorrecao) {
        this.listaCorrecao = listaCorrecao;
    }

    @Override
    public String toString() {
        return "modelo.CteCce[ codigo=" + codigo + " ]";
    }

}
