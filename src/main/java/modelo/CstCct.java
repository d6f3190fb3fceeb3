/*
 * Maps one row of the CST_CCT table, the record that each Cct must reference through its
 * CST_CCT_CODIGO column. It holds a key from the GEN_CST_CCT_ID sequence, a required CST code, a
 * description and a set of nullable Integer indicator columns, all accessed by JPA through the
 * fields. The class keeps no link back to Cct, so finding the Cct rows that use a given CstCct
 * takes a query from the Cct side.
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

@Entity
@Table(name = "CST_CCT")
public class CstCct implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * As in Cct, allocationSize 1 takes one sequence value per insert, and the key stays null on a
     * new object until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CST_CCT_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * Required column; only the two-argument constructor fills it.
     */
    @Basic(optional = false)
    @Column(name = "CST")
    private String cst;
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * The indicator columns are Integer so a NULL column stays null; no default or range is
     * enforced here.
     */
    @Column(name = "IND_IBS_CBS")
    private Integer indIbsCbs;
    @Column(name = "IND_RED_BC")
    private Integer indRedBc;
    @Column(name = "IND_RED_ALIQ")
    private Integer indRedAliq;
    @Column(name = "IND_TRANSF_CRED")
    private Integer indTransfCred;
    @Column(name = "IND_DIF")
    private Integer indDif;
    @Column(name = "IND_AJUSTE_COMPET")
    private Integer indAjusteCompet;
    @Column(name = "IND_IBS_CBS_MONO")
    private Integer indIbsCbsMono;
    @Column(name = "IND_CRED_PRES_IBS_ZFM")
    private Integer indCredPresIbsZfm;

    /**
     * JPA needs this no-argument constructor to build instances when reading rows.
     */
    public CstCct() {
    }

    public CstCct(Integer codigo) {
        this.codigo = codigo;
    }

    public CstCct(Integer codigo, String cst) {
        this.codigo = codigo;
        this.cst = cst;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public Integer getIndIbsCbs() {
        return indIbsCbs;
    }

    public void setIndIbsCbs(Integer indIbsCbs) {
        this.indIbsCbs = indIbsCbs;
    }

    public Integer getIndRedBc() {
        return indRedBc;
    }

    public void setIndRedBc(Integer indRedBc) {
        this.indRedBc = indRedBc;
    }

    public Integer getIndRedAliq() {
        return indRedAliq;
    }

    public void setIndRedAliq(Integer indRedAliq) {
        this.indRedAliq = indRedAliq;
    }

    public Integer getIndTransfCred() {
        return indTransfCred;
    }

    public void setIndTransfCred(Integer indTransfCred) {
        this.indTransfCred = indTransfCred;
    }

    public Integer getIndDif() {
        return indDif;
    }

    public void setIndDif(Integer indDif) {
        this.indDif = indDif;
    }

    public Integer getIndAjusteCompet() {
        return indAjusteCompet;
    }

    public void setIndAjusteCompet(Integer indAjusteCompet) {
        this.indAjusteCompet = indAjusteCompet;
    }

    public Integer getIndIbsCbsMono() {
        return indIbsCbsMono;
    }

    public void setIndIbsCbsMono(Integer indIbsCbsMono) {
        this.indIbsCbsMono = indIbsCbsMono;
    }

    public Integer getIndCredPresIbsZfm() {
        return indCredPresIbsZfm;
    }

    public void setIndCredPresIbsZfm(Integer indCredPresIbsZfm) {
        this.indCredPresIbsZfm = indCredPresIbsZfm;
    }

    /**
     * Shows only the key, in the same form as Cct.toString.
     */
    @Override
    public String toString() {
        return "modelo.CstCct[ codigo=" + codigo + " ]";
    }

}
