/*
 * Maps one row of MDFE_RODOVIARIO_CONTRATANTE, a contracting party tied to a parent MdfeRodoviario
 * through MDFE_RODOVIARIO_CODIGO. codigo comes from sequence GEN_MDFE_ROD_CONTRATANTE_ID when the
 * row is persisted. The party is identified by tipoPessoa plus either cpf or cnpj, which are
 * stored side by side with no check that the filled one matches the type.
 */
package modelo;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Contracting party of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_CONTRATANTE")
public class MdfeRodoviarioContratante implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With allocationSize 1 each insert draws one sequence value, and codigo stays null until
     * persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_ROD_CONTRATANTE_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "TIPO_PESSOA")
    private Integer tipoPessoa;

    @Column(name = "CPF")
    private String cpf;

    @Column(name = "CNPJ")
    private String cnpj;

    /**
     * Non-optional, so the parent must be set before persisting; many contracting parties can
     * share one parent.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviario mdfeRodoviario;

    public MdfeRodoviarioContratante() {
    }

    /**
     * Key-only constructor; all other fields, including the required parent, stay null.
     */
    public MdfeRodoviarioContratante(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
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

    public MdfeRodoviario getMdfeRodoviario() {
        return mdfeRodoviario;
    }

    public void setMdfeRodoviario(MdfeRodoviario mdfeRodoviario) {
        this.mdfeRodoviario = mdfeRodoviario;
    }

    @Override
    public String toString() {
        // Prints only codigo, which is null for an unsaved instance.
        return "modelo.MdfeRodoviarioContratante[ codigo=" + codigo + " ]";
    }
}
