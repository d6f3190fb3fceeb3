/*
 * Maps table tribut_configura_of_gt as a JPA entity that links one TributOperacaoFiscal to one
 * TributGrupoTributario and acts as parent of the tax rows tied to that pair. It holds a list of
 * TributIcmsUf and four one-to-one children (TributCofinsCodApuracao, TributPisCodApuracao,
 * TributIpiDipi, TributIbsCbs). All of these are mapped from the child side through a
 * tributConfiguraOfGt field, and all are cascaded, so persisting, merging or removing a
 * configuration carries its children with it. The setters only replace references, and keeping
 * both sides of each link in step is left to callers.
 */
package modelo;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Basic;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.OrderBy;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "tribut_configura_of_gt")
public class TributConfiguraOfGt implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Drawn from sequence GEN_TRIBUT_CONFIGURA_OF_GT_ID, one value per insert because
     * allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_TRIBUT_CONFIGURA_OF_GT_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "codigo")
    private Integer codigo;
    /**
     * Both links are owned here through their foreign-key columns and declared required, so an
     * operation and a group must be set before the row is saved.
     */
    @JoinColumn(name = "tribut_operacao_fiscal_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private TributOperacaoFiscal tributOperacaoFiscal;
    @JoinColumn(name = "tribut_grupo_tributario_codigo", referencedColumnName = "codigo")
    @ManyToOne(optional = false)
    private TributGrupoTributario tributGrupoTributario;
    /**
     * The foreign key lives on TributIcmsUf, so a child is tied to this configuration in the
     * database only if its own tributConfiguraOfGt points here. orphanRemoval deletes a child row
     * once it is taken out of the list. Rows come back sorted by their codigo only when loaded,
     * not as elements are added.
     */
    @OneToMany(mappedBy = "tributConfiguraOfGt", cascade = CascadeType.ALL, orphanRemoval = true)
    @OrderBy(value = "codigo")
    private List<TributIcmsUf> listaIcmsUf;
    /**
     * Eager fetch loads each of the four one-to-one children along with the configuration. As with
     * the list, each child holds the foreign key, so setting these fields alone writes no link
     * unless the child's tributConfiguraOfGt is set too.
     */
    @OneToOne(fetch = FetchType.EAGER,mappedBy = "tributConfiguraOfGt", cascade = CascadeType.ALL)
    private TributCofinsCodApuracao cofinsCodApuracao;
    @OneToOne(fetch = FetchType.EAGER,mappedBy = "tributConfiguraOfGt", cascade = CascadeType.ALL)
    private TributPisCodApuracao pisCodApuracao;  
    @OneToOne(fetch = FetchType.EAGER,mappedBy = "tributConfiguraOfGt", cascade = CascadeType.ALL)
    private TributIpiDipi ipiDipi;
    @OneToOne(fetch = FetchType.EAGER,mappedBy = "tributConfiguraOfGt", cascade = CascadeType.ALL)
    private TributIbsCbs ibsCbs;

    public TributConfiguraOfGt() {
    }

    public TributConfiguraOfGt(Integer codigo) {
        this.codigo = codigo;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public TributOperacaoFiscal getTributOperacaoFiscal() {
        return tributOperacaoFiscal;
    }

    public void setTributOperacaoFiscal(TributOperacaoFiscal tributOperacaoFiscal) {
        this.tributOperacaoFiscal = tributOperacaoFiscal;
    }

    public TributGrupoTributario getTributGrupoTributario() {
        return tributGrupoTributario;
    }

    public void setTributGrupoTributario(TributGrupoTributario tributGrupoTributario) {
        this.tributGrupoTributario = tributGrupoTributario;
    }

    public List<TributIcmsUf> getListaIcmsUf() {
        return listaIcmsUf;
    }

    public void setListaIcmsUf(List<TributIcmsUf> listaIcmsUf) {
        this.listaIcmsUf = listaIcmsUf;
    }

    public TributCofinsCodApuracao getCofinsCodApuracao() {
        return cofinsCodApuracao;
    }

    public void setCofinsCodApuracao(TributCofinsCodApuracao cofinsCodApuracao) {
        this.cofinsCodApuracao = cofinsCodApuracao;
    }    

    public TributPisCodApuracao getPisCodApuracao() {
        return pisCodApuracao;
    }

    public void setPisCodApuracao(TributPisCodApuracao pisCodApuracao) {
        this.pisCodApuracao = pisCodApuracao;
    }
   

    public TributIpiDipi getIpiDipi() {
        return ipiDipi;
    }

    public void setIpiDipi(TributIpiDipi ipiDipi) {
        this.ipiDipi = ipiDipi;
    }

    public TributIbsCbs getIbsCbs() {
        return ibsCbs;
    }

    public void setIbsCbs(TributIbsCbs ibsCbs) {
        this.ibsCbs = ibsCbs;
    }

    @Override
    public String toString() {
        return "modelo.TributConfiguraOfGt[ codigo=" + codigo + " ]";
    }
    
}
