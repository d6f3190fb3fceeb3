/*
 * Maps each row of the ESTADOS_ICMS table to an object holding a text origem value and 28
 * BigDecimal values, one for each column whose name ends in _D. Every non-key field is declared
 * non-optional, and the long constructor fills all of them positionally in declaration order. The
 * accessors pass values through unchanged, with no validation, rounding or scale adjustment, so
 * callers see each number exactly as it was loaded or set.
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
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Because the field names drop the _D suffix, JPQL queries must use names such as ac while native
 * SQL uses columns such as AC_D.
 */
@Entity
@Table(name = "ESTADOS_ICMS")
public class EstadosIcms implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * The key comes from GEN_ESTADOS_ICMS_ID one value per insert, since allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator( name = "sequence", sequenceName = "GEN_ESTADOS_ICMS_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO" )
    private Integer codigo;
    /**
     * origem is the only text column; like every numeric column it is declared non-optional.
     */
    @Basic(optional = false)
    @Column(name = "ORIGEM" )
    private String origem;
    /**
     * The 28 numeric fields from here down to im share one pattern: a two-letter field name, the
     * same letters in upper case followed by _D as the column name, and a BigDecimal type.
     */
    @Basic(optional = false)
    @Column(name = "AC_D" )
    private BigDecimal ac;
    @Basic(optional = false)
    @Column(name = "AL_D" )
    private BigDecimal al;
    @Basic(optional = false)
    @Column(name = "AM_D" )
    private BigDecimal am;
    @Basic(optional = false)
    @Column(name = "AP_D" )
    private BigDecimal ap;
    @Basic(optional = false)
    @Column(name = "BA_D" )
    private BigDecimal ba;
    @Basic(optional = false)
    @Column(name = "CE_D" )
    private BigDecimal ce;
    @Basic(optional = false)
    @Column(name = "DF_D" )
    private BigDecimal df;
    @Basic(optional = false)
    @Column(name = "ES_D" )
    private BigDecimal es;
    @Basic(optional = false)
    @Column(name = "GO_D" )
    private BigDecimal go;
    @Basic(optional = false)
    @Column(name = "MA_D" )
    private BigDecimal ma;
    @Basic(optional = false)
    @Column(name = "MT_D" )
    private BigDecimal mt;
    @Basic(optional = false)
    @Column(name = "MS_D" )
    private BigDecimal ms;
    @Basic(optional = false)
    @Column(name = "MG_D" )
    private BigDecimal mg;
    @Basic(optional = false)
    @Column(name = "PA_D" )
    private BigDecimal pa;
    @Basic(optional = false)
    @Column(name = "PB_D" )
    private BigDecimal pb;
    @Basic(optional = false)
    @Column(name = "PR_D" )
    private BigDecimal pr;
    @Basic(optional = false)
    @Column(name = "PE_D" )
    private BigDecimal pe;
    @Basic(optional = false)
    @Column(name = "PI_D" )
    private BigDecimal pi;
    @Basic(optional = false)
    @Column(name = "RN_D" )
    private BigDecimal rn;
    @Basic(optional = false)
    @Column(name = "RS_D" )
    private BigDecimal rs;
    @Basic(optional = false)
    @Column(name = "RJ_D" )
    private BigDecimal rj;
    @Basic(optional = false)
    @Column(name = "RO_D" )
    private BigDecimal ro;
    @Basic(optional = false)
    @Column(name = "RR_D" )
    private BigDecimal rr;
    @Basic(optional = false)
    @Column(name = "SC_D" )
    private BigDecimal sc;
    @Basic(optional = false)
    @Column(name = "SP_D" )
    private BigDecimal sp;
    @Basic(optional = false)
    @Column(name = "SE_D" )
    private BigDecimal se;
    @Basic(optional = false)
    @Column(name = "TO_D" )
    private BigDecimal to;
    @Basic(optional = false)
    @Column(name = "IM_D" )
    private BigDecimal im;

    /**
     * No-argument constructor the persistence provider needs to create instances when loading
     * rows.
     */
    public EstadosIcms() {
    }

    /**
     * Sets only the key, leaving origem and all 28 numeric fields null even though they are mapped
     * as non-optional.
     */
    public EstadosIcms(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Assigns its 30 arguments in declaration order: codigo, origem, then ac through im. Since 28
     * parameters share the BigDecimal type, passing two of them in swapped order still compiles
     * and stores each value under the other column.
     */
    public EstadosIcms(Integer codigo, String origem, BigDecimal ac, BigDecimal al, BigDecimal am, BigDecimal ap, BigDecimal ba, BigDecimal ce, BigDecimal df, BigDecimal es, BigDecimal go, BigDecimal ma, BigDecimal mt, BigDecimal ms, BigDecimal mg, BigDecimal pa, BigDecimal pb, BigDecimal pr, BigDecimal pe, BigDecimal pi, BigDecimal rn, BigDecimal rs, BigDecimal rj, BigDecimal ro, BigDecimal rr, BigDecimal sc, BigDecimal sp, BigDecimal se, BigDecimal to, BigDecimal im) {
        this.codigo = codigo;
        this.origem = origem;
        this.ac = ac;
        this.al = al;
        this.am = am;
        this.ap = ap;
        this.ba = ba;
        this.ce = ce;
        this.df = df;
        this.es = es;
        this.go = go;
        this.ma = ma;
        this.mt = mt;
        this.ms = ms;
        this.mg = mg;
        this.pa = pa;
        this.pb = pb;
        this.pr = pr;
        this.pe = pe;
        this.pi = pi;
        this.rn = rn;
        this.rs = rs;
        this.rj = rj;
        this.ro = ro;
        this.rr = rr;
        this.sc = sc;
        this.sp = sp;
        this.se = se;
        this.to = to;
        this.im = im;
    }

    /**
     * The accessors below are plain field reads and writes with no checks, so a null, negative or
     * very large BigDecimal is accepted as given.
     */
    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    /**
     * Compare these values with compareTo rather than equals: new BigDecimal("12.0").equals(new
     * BigDecimal("12.00")) is false because the scales differ, while compareTo returns 0 for the
     * same pair.
     */
    public BigDecimal getAc() {
        return ac;
    }

    public void setAc(BigDecimal ac) {
        this.ac = ac;
    }

    public BigDecimal getAl() {
        return al;
    }

    public void setAl(BigDecimal al) {
        this.al = al;
    }

    public BigDecimal getAm() {
        return am;
    }

    public void setAm(BigDecimal am) {
        this.am = am;
    }

    public BigDecimal getAp() {
        return ap;
    }

    public void setAp(BigDecimal ap) {
        this.ap = ap;
    }

    public BigDecimal getBa() {
        return ba;
    }

    public void setBa(BigDecimal ba) {
        this.ba = ba;
    }

    public BigDecimal getCe() {
        return ce;
    }

    public void setCe(BigDecimal ce) {
        this.ce = ce;
    }

    public BigDecimal getDf() {
        return df;
    }

    public void setDf(BigDecimal df) {
        this.df = df;
    }

    public BigDecimal getEs() {
        return es;
    }

    public void setEs(BigDecimal es) {
        this.es = es;
    }

    public BigDecimal getGo() {
        return go;
    }

    public void setGo(BigDecimal go) {
        this.go = go;
    }

    public BigDecimal getMa() {
        return ma;
    }

    public void setMa(BigDecimal ma) {
        this.ma = ma;
    }

    public BigDecimal getMt() {
        return mt;
    }

    public void setMt(BigDecimal mt) {
        this.mt = mt;
    }

    public BigDecimal getMs() {
        return ms;
    }

    public void setMs(BigDecimal ms) {
        this.ms = ms;
    }

    public BigDecimal getMg() {
        return mg;
    }

    public void setMg(BigDecimal mg) {
        this.mg = mg;
    }

    public BigDecimal getPa() {
        return pa;
    }

    public void setPa(BigDecimal pa) {
        this.pa = pa;
    }

    public BigDecimal getPb() {
        return pb;
    }

    public void setPb(BigDecimal pb) {
        this.pb = pb;
    }

    public BigDecimal getPr() {
        return pr;
    }

    public void setPr(BigDecimal pr) {
        this.pr = pr;
    }

    public BigDecimal getPe() {
        return pe;
    }

    public void setPe(BigDecimal pe) {
        this.pe = pe;
    }

    public BigDecimal getPi() {
        return pi;
    }

    public void setPi(BigDecimal pi) {
        this.pi = pi;
    }

    public BigDecimal getRn() {
        return rn;
    }

    public void setRn(BigDecimal rn) {
        this.rn = rn;
    }

    public BigDecimal getRs() {
        return rs;
    }

    public void setRs(BigDecimal rs) {
        this.rs = rs;
    }

    public BigDecimal getRj() {
        return rj;
    }

    public void setRj(BigDecimal rj) {
        this.rj = rj;
    }

    public BigDecimal getRo() {
        return ro;
    }

    public void setRo(BigDecimal ro) {
        this.ro = ro;
    }

    public BigDecimal getRr() {
        return rr;
    }

    public void setRr(BigDecimal rr) {
        this.rr = rr;
    }

    public BigDecimal getSc() {
        return sc;
    }

    public void setSc(BigDecimal sc) {
        this.sc = sc;
    }

    public BigDecimal getSp() {
        return sp;
    }

    public void setSp(BigDecimal sp) {
        this.sp = sp;
    }

    public BigDecimal getSe() {
        return se;
    }

    public void setSe(BigDecimal se) {
        this.se = se;
    }

    public BigDecimal getTo() {
        return to;
    }

    public void setTo(BigDecimal to) {
        this.to = to;
    }

    /**
     * im is the last numeric field and the last constructor parameter; a new column would need its
     * field, accessors and a constructor parameter kept in the same order to match this layout.
     */
    public BigDecimal getIm() {
        return im;
    }

    public void setIm(BigDecimal im) {
        this.im = im;
    }

    /**
     * Prints only the key, so logged instances show neither origem nor any of the numeric values.
     */
    @Override
    public String toString() {
        return "modelo.EstadosIcms[ codigo=" + codigo + " ]";
    }
    
}
