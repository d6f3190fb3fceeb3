/*
 * Maps one row of MDFE_RODOVIARIO_PEDAGIO, a toll voucher entry tied to a parent MdfeRodoviario
 * through MDFE_RODOVIARIO_CODIGO. codigo is drawn from sequence GEN_MDFE_RODOVIARIO_PEDAGIO_ID
 * when the row is persisted. Each voucher records the supplier's CNPJ, the responsible party as
 * tipoPessoa plus a CPF or CNPJ, the voucher number and its value. The accessors only store
 * values, so keeping tipoPessoa consistent with whichever responsible document is filled is up to
 * callers.
 */
package modelo;

import java.io.Serializable;
import java.math.BigDecimal;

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
 * Toll voucher of an MDF-e.
 */
@Entity
@Table(name = "MDFE_RODOVIARIO_PEDAGIO")
public class MdfeRodoviarioPedagio implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * With allocationSize 1 each insert draws one sequence value, and codigo is null until
     * persist.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_MDFE_RODOVIARIO_PEDAGIO_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;

    /**
     * The supplier is always identified by a CNPJ column, independent of tipoPessoa, which applies
     * only to the responsible party below.
     */
    @Column(name = "CNPJ_FORNECEDOR")
    private String cnpjFornecedor;

    @Column(name = "TIPO_PESSOA")
    private Integer tipoPessoa;

    /**
     * cpfResponsavel and cnpjResponsavel are separate columns; nothing here clears one when the
     * other is set or when tipoPessoa changes.
     */
    @Column(name = "CPF_RESPONSAVEL")
    private String cpfResponsavel;

    @Column(name = "CNPJ_RESPONSAVEL")
    private String cnpjResponsavel;

    @Column(name = "NUMERO_COMPROVANTE")
    private String numeroComprovante;

    /**
     * BigDecimal keeps the voucher value exact, with no rounding applied here.
     */
    @Column(name = "VALOR")
    private BigDecimal valor;

    /**
     * Non-optional link to the parent, which must be set before persisting; one parent can hold
     * many vouchers.
     */
    @JoinColumn(name = "MDFE_RODOVIARIO_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private MdfeRodoviario mdfeRodoviario;

    public MdfeRodoviarioPedagio() {
    }

    /**
     * Key-only constructor; all other fields stay null.
     */
    public MdfeRodoviarioPedagio(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCnpjFornecedor() {
        return cnpjFornecedor;
    }

    public void setCnpjFornecedor(String cnpjFornecedor) {
        this.cnpjFornecedor = cnpjFornecedor;
    }

    public Integer getTipoPessoa() {
        return tipoPessoa;
    }

    public void setTipoPessoa(Integer tipoPessoa) {
        this.tipoPessoa = tipoPessoa;
    }

    public String getCpfResponsavel() {
        return cpfResponsavel;
    }

    public void setCpfResponsavel(String cpfResponsavel) {
        this.cpfResponsavel = cpfResponsavel;
    }

    public String getCnpjResponsavel() {
        return cnpjResponsavel;
    }

    public void setCnpjResponsavel(String cnpjResponsavel) {
        this.cnpjResponsavel = cnpjResponsavel;
    }

    public String getNumeroComprovante() {
        return numeroComprovante;
    }

    public void setNumeroComprovante(String numeroComprovante) {
        this.numeroComprovante = numeroComprovante;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public MdfeRodoviario getMdfeRodoviario() {
        return mdfeRodoviario;
    }

    public void setMdfeRodoviario(MdfeRodoviario mdfeRodoviario) {
        this.mdfeRodoviario = mdfeRodoviario;
    }

    @Override
    public String toString() {
        // Shows only codigo, so unsaved vouchers print codigo=null.
        return "modelo.MdfeRodoviarioPedagio[ codigo=" + codigo + " ]";
    }
}
