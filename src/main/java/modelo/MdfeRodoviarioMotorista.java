/*
 * Maps one row of MDFE_RODOVIARIO_MOTORISTA, a driver entry with name and CPF tied to a parent
 * MdfeRodoviario through MDFE_RODOVIARIO_CODIGO. codigo is taken from sequence
 * GEN_MDFE_ROD_MOTORISTA_ID when the row is persisted. Several drivers may belong to one parent,
 * and nothing here prevents the same CPF from appearing twice under it.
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
 * Driver of the traction vehicle of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_MOTORISTA")
public class MdfeRodoviarioMotorista implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * allocationSize 1 means one sequence value per insert; codigo stays null until persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_ROD_MOTORISTA_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    @Column(name = "NOME")
    private String nome;

    @Column(name = "CPF")
    private String cpf;

    /**
     * Non-optional, so the parent must be assigned before persisting.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviario mdfeRodoviario;

    public MdfeRodoviarioMotorista() {
    }

    /**
     * Sets only the key; nome, cpf and the parent stay null.
     */
    public MdfeRodoviarioMotorista(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public MdfeRodoviario getMdfeRodoviario() {
        return mdfeRodoviario;
    }

    public void setMdfeRodoviario(MdfeRodoviario mdfeRodoviario) {
        this.mdfeRodoviario = mdfeRodoviario;
    }

    @Override
    public String toString() {
        // Prints just codigo, null for an unsaved driver.
        return "modelo.MdfeRodoviarioMotorista[ codigo=" + codigo + " ]";
    }
}
