/*
 * Maps one row of CTE_DOCUMENTO_ANTERIOR as a JPA entity that belongs to a CteCabecalho and owns
 * two child lists, CteDocAnteriorEletronico and CteDocAnteriorPapel. The foreign keys sit on the
 * child rows, which point back through their own cteDocumentoAnterior field, so both sides of each
 * link must be set before saving. Saving, merging or deleting this entity carries on to both
 * lists, and both lists are loaded together with the entity rather than on first access.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

@Entity
@Table(name = "CTE_DOCUMENTO_ANTERIOR")
public class CteDocumentoAnterior implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Filled from the database sequence on persist; with allocationSize 1 each new row takes
     * exactly one sequence value, with no block of ids reserved in memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CTE_DOCUMENTO_ANTERIOR_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    @Column(name = "CNPJ")
    private String cnpj;
    @Column(name = "CPF")
    private String cpf;
    @Column(name = "IE")
    private String ie;
    @Column(name = "UF")
    private String uf;
    @Column(name = "NOME")
    private String nome;
    @Column(name = "TIPO_DOCUMENTO")
    private Integer tipoDocumento;
    /**
     * Mandatory link to the header: optional=false marks a null cteCabecalho as invalid for
     * saving, so set it before persisting.
     */
    @JoinColumn(name = "CTE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CteCabecalho cteCabecalho;
    /**
     * Children are found through their own cteDocumentoAnterior field (mappedBy), so an element
     * added here gets its foreign key written only if that field also points to this entity;
     * removing an element from the list deletes its row because of orphanRemoval.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocumentoAnterior", orphanRemoval = true)
    private List<CteDocAnteriorEletronico> listaDocEletronico;
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(cascade = CascadeType.ALL, mappedBy = "cteDocumentoAnterior", orphanRemoval = true)
    private List<CteDocAnteriorPapel> listaDocPapel;

    public CteDocumentoAnterior() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getIe() {
        return ie;
    }

    public void setIe(String ie) {
        this.ie = ie;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public Integer getTipoDocumento() {
        return tipoDocumento;
    }

    public void setTipoDocumento(Integer tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public CteCabecalho getCteCabecalho() {
        return cteCabecalho;
    }

    public void setCteCabecalho(CteCabecalho cteCabecalho) {
        this.cteCabecalho = cteCabecalho;
    }

    /**
     * Null on a new instance until a list is set or the entity is loaded; on a managed instance,
     * change the contents of the returned list rather than replacing it, since Hibernate tracks
     * that collection instance for orphan removal.
     */
    public List<CteDocAnteriorEletronico> getListaDocEletronico() {
        return listaDocEletronico;
    }

    public void setListaDocEletronico(List<CteDocAnteriorEletronico> listaDocEletronico) {
        this.listaDocEletronico = listaDocEletronico;
    }

    public List<CteDocAnteriorPapel> getListaDocPapel() {
        return listaDocPapel;
    }

    public void setListaDocPapel(List<CteDocAnteriorPapel> listaDocPapel) {
        this.listaDocPapel = listaDocPapel;
    }

    @Override
    public String toString() {
        return "modelo.CteDocumentoAnterior[ codigo=" + codigo + " ]";
    }

}
