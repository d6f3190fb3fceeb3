/*
 * Maps MDFE_INFORMACAO_SEGURO rows, each tied to one MdfeCabecalho and owning a list of
 * MdfeSeguroAverbacao children. Saving, merging or removing an instance cascades to every child in
 * listaAverbacao. A child dropped from that list is deleted on flush because of orphan removal.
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
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.annotations.LazyCollection;
import org.hibernate.annotations.LazyCollectionOption;

/**
 * Cargo insurance of an MDF-e with its endorsement numbers.
 */
@Entity
@Table(name = "MDFE_INFORMACAO_SEGURO")
public class MdfeInformacaoSeguro implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned from GEN_MDFE_INFORMACAO_SEGURO_ID on insert, one value at a time.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_INFORMACAO_SEGURO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * Integer codes are stored as given; they are nullable and have no range check here.
     */
    @Column(name = "RESPONSAVEL")
    private Integer responsavel;

    @Column(name = "TIPO_PESSOA")
    private Integer tipoPessoa;

    /**
     * cpf and cnpj are separate columns; nothing in this class keeps only one of them filled.
     */
    @Column(name = "CPF")
    private String cpf;

    @Column(name = "CNPJ")
    private String cnpj;

    @Column(name = "SEGURADORA")
    private String seguradora;

    @Column(name = "CNPJ_SEGURADORA")
    private String cnpjSeguradora;

    @Column(name = "APOLICE")
    private String apolice;

    /**
     * This is the owning side of the header link and it is required, so a null here makes the
     * persist fail.
     */
    @JoinColumn(name = "MDFE_CABECALHO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeCabecalho mdfeCabecalho;

    /**
     * Loaded together with the insurance row rather than on first access, and ordered by child
     * codigo ascending, so rows with codigo 9, 4 and 6 come back as 4, 6, 9. Each child must have
     * its mdfeInformacaoSeguro set to this instance, since that field writes its foreign key.
     */
    @LazyCollection(LazyCollectionOption.FALSE)
    @OneToMany(mappedBy = "mdfeInformacaoSeguro", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<MdfeSeguroAverbacao> listaAverbacao;

    public MdfeInformacaoSeguro() {
    }

    public MdfeInformacaoSeguro(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getResponsavel() {
        return responsavel;
    }

    public void setResponsavel(Integer responsavel) {
        this.responsavel = responsavel;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getSeguradora() {
        return seguradora;
    }

    public void setSeguradora(String seguradora) {
        this.seguradora = seguradora;
    }

    public String getCnpjSeguradora() {
        return cnpjSeguradora;
    }

    public void setCnpjSeguradora(String cnpjSeguradora) {
        this.cnpjSeguradora = cnpjSeguradora;
    }

    public String getApolice() {
        return apolice;
    }

    public void setApolice(String apolice) {
        this.apolice = apolice;
    }

    public MdfeCabecalho getMdfeCabecalho() {
        return mdfeCabecalho;
    }

    public void setMdfeCabecalho(MdfeCabecalho mdfeCabecalho) {
        this.mdfeCabecalho = mdfeCabecalho;
    }

    public List<MdfeSeguroAverbacao> getListaAverbacao() {
        return listaAverbacao;
    }

    /**
     * On a managed instance, change the loaded list in place. Hibernate tracks orphans through
     * that collection and raises an error at flush if an all-delete-orphan collection is replaced
     * by a new one.
     */
    public void setListaAverbacao(List<MdfeSeguroAverbacao> listaAverbacao) {
        this.listaAverbacao = listaAverbacao;
    }

    @Override
    public String toString() {
        // Prints only the key, so neither the child list nor the header is read.
        return "modelo.MdfeInformacaoSeguro[ codigo=" + codigo + " ]";
    }
}
