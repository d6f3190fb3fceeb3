/*
 * Maps one row of the CCT table to an object through JPA annotations on the fields, so the
 * persistence provider reads and writes the fields directly and the getters and setters serve only
 * other code. The key comes from the database sequence GEN_CCT_ID. Every other column is a plain
 * nullable value except CCT and the link to a CstCct row, which the mappings mark as required.
 * Each Cct points to exactly one CstCct through the CST_CCT_CODIGO foreign key, so that CstCct
 * must exist and be set on the object before a Cct can be stored.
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
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

@Entity
@Table(name = "CCT")
public class Cct implements Serializable {

    /**
     * The IND_ columns are held as Integer rather than int, so a NULL in the database comes back
     * as null and nothing here supplies a default; callers that unbox these values must handle the
     * null case.
     */
    @Column(name = "IND_CTE")
    private Integer indCte;
    @Column(name = "IND_CTEOS")
    private Integer indCteos;
    @Column(name = "IND_BPE")
    private Integer indBpe;
    @Column(name = "IND_NF3E")
    private Integer indNf3e;
    @Column(name = "IND_NFCOM")
    private Integer indNfcom;
    @Column(name = "IND_NFSE")
    private Integer indNfse;
    @Column(name = "IND_BPETM")
    private Integer indBpetm;
    @Column(name = "IND_BPETA")
    private Integer indBpeta;
    @Column(name = "IND_NFAG")
    private Integer indNfag;
    @Column(name = "IND_NFSVIA")
    private Integer indNfsvia;
    @Column(name = "IND_NFABI")
    private Integer indNfabi;
    @Column(name = "IND_NFGAS")
    private Integer indNfgas;
    @Column(name = "IND_DERE")
    private Integer indDere;
    /**
     * Kept as a plain String column, with no length or format check in this class.
     */
    @Column(name = "LINK")
    private String link;
    /**
     * Marked as a large object, so this String is stored in a character large object column rather
     * than a bounded text column.
     */
    @Lob
    @Column(name = "ANEXO")
    private String anexo;
    /**
     * Fixed version for Java serialization; changing it makes objects serialized under the old
     * value unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * allocationSize 1 makes the provider take one new value from GEN_CCT_ID for each insert
     * instead of reserving a block of values. The value is assigned when the entity is persisted,
     * so it is null on a new object until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_CCT_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * optional = false declares that CCT must hold a value; only the two-argument constructor
     * fills it, and the other constructors leave it null.
     */
    @Basic(optional = false)
    @Column(name = "CCT")
    private String cct;
    @Column(name = "DESCRICAO")
    private String descricao;
    /**
     * The two reduction values use BigDecimal so decimal values keep their exact digits and scale
     * from the database instead of being rounded as binary floating point.
     */
    @Column(name = "P_RED_IBS")
    private BigDecimal pRedIbs;
    @Column(name = "P_RED_CBS")
    private BigDecimal pRedCbs;
    @Column(name = "IND_REDUTOR_BC")
    private Integer indRedutorBc;
    @Column(name = "IND_TRIB_REGULAR")
    private Integer indTribRegular;
    @Column(name = "IND_CRED_PRES_OPER")
    private Integer indCredPresOper;
    @Column(name = "IND_ESTORNO_CRED")
    private Integer indEstornoCred;
    @Column(name = "IND_MONO")
    private Integer indMono;
    @Column(name = "IND_MONO_RETEN")
    private Integer indMonoReten;
    @Column(name = "IND_MONO_RET")
    private Integer indMonoRet;
    @Column(name = "IND_MONO_DIF")
    private Integer indMonoDif;
    @Column(name = "IND_CRED_PRES_FORNECEDOR")
    private Integer indCredPresFornecedor;
    @Column(name = "IND_CRED_PRES_ADQUIRENTE")
    private Integer indCredPresAdquirente;
    @Column(name = "TIPO_ALIQUOTA")
    private String tipoAliquota;
    @Column(name = "IND_NFE")
    private Integer indNfe;
    @Column(name = "IND_NFCE")
    private Integer indNfce;
    /**
     * optional = false makes this a required link: a Cct cannot be stored without a CstCct. No
     * cascade is declared, so the referenced CstCct must already be persisted or managed. With the
     * default eager fetch of a many-to-one, loading a Cct also loads its CstCct.
     */
    @JoinColumn(name = "CST_CCT_CODIGO", referencedColumnName = "CODIGO")
    @ManyToOne(optional = false)
    private CstCct cstCct;

    /**
     * No-argument constructor that JPA uses to create instances for rows read from the database;
     * every field starts null.
     */
    public Cct() {
    }

    /**
     * Sets only the key, leaving cct and cstCct null even though the mappings require both.
     */
    public Cct(Integer codigo) {
        this.codigo = codigo;
    }

    /**
     * Sets the key and the required CCT value; cstCct still has to be set before the entity is
     * stored.
     */
    public Cct(Integer codigo, String cct) {
        this.codigo = codigo;
        this.cct = cct;
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public String getCct() {
        return cct;
    }

    public void setCct(String cct) {
        this.cct = cct;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public BigDecimal getPRedIbs() {
        return pRedIbs;
    }

    public void setPRedIbs(BigDecimal pRedIbs) {
        this.pRedIbs = pRedIbs;
    }

    public BigDecimal getPRedCbs() {
        return pRedCbs;
    }

    public void setPRedCbs(BigDecimal pRedCbs) {
        this.pRedCbs = pRedCbs;
    }

    public Integer getIndRedutorBc() {
        return indRedutorBc;
    }

    public void setIndRedutorBc(Integer indRedutorBc) {
        this.indRedutorBc = indRedutorBc;
    }

    public Integer getIndTribRegular() {
        return indTribRegular;
    }

    public void setIndTribRegular(Integer indTribRegular) {
        this.indTribRegular = indTribRegular;
    }

    public Integer getIndCredPresOper() {
        return indCredPresOper;
    }

    public void setIndCredPresOper(Integer indCredPresOper) {
        this.indCredPresOper = indCredPresOper;
    }

    public Integer getIndEstornoCred() {
        return indEstornoCred;
    }

    public void setIndEstornoCred(Integer indEstornoCred) {
        this.indEstornoCred = indEstornoCred;
    }

    public Integer getIndMono() {
        return indMono;
    }

    public void setIndMono(Integer indMono) {
        this.indMono = indMono;
    }

    public Integer getIndMonoReten() {
        return indMonoReten;
    }

    public void setIndMonoReten(Integer indMonoReten) {
        this.indMonoReten = indMonoReten;
    }

    public Integer getIndMonoRet() {
        return indMonoRet;
    }

    public void setIndMonoRet(Integer indMonoRet) {
        this.indMonoRet = indMonoRet;
    }

    public Integer getIndMonoDif() {
        return indMonoDif;
    }

    public void setIndMonoDif(Integer indMonoDif) {
        this.indMonoDif = indMonoDif;
    }

    public Integer getIndCredPresFornecedor() {
        return indCredPresFornecedor;
    }

    public void setIndCredPresFornecedor(Integer indCredPresFornecedor) {
        this.indCredPresFornecedor = indCredPresFornecedor;
    }

    public Integer getIndCredPresAdquirente() {
        return indCredPresAdquirente;
    }

    public void setIndCredPresAdquirente(Integer indCredPresAdquirente) {
        this.indCredPresAdquirente = indCredPresAdquirente;
    }

    public String getTipoAliquota() {
        return tipoAliquota;
    }

    public void setTipoAliquota(String tipoAliquota) {
        this.tipoAliquota = tipoAliquota;
    }

    public Integer getIndNfe() {
        return indNfe;
    }

    public void setIndNfe(Integer indNfe) {
        this.indNfe = indNfe;
    }

    public Integer getIndNfce() {
        return indNfce;
    }

    public void setIndNfce(Integer indNfce) {
        this.indNfce = indNfce;
    }

    public Integer getIndCte() {
        return indCte;
    }

    public void setIndCte(Integer indCte) {
        this.indCte = indCte;
    }

    public Integer getIndCteos() {
        return indCteos;
    }

    public void setIndCteos(Integer indCteos) {
        this.indCteos = indCteos;
    }

    public Integer getIndBpe() {
        return indBpe;
    }

    public void setIndBpe(Integer indBpe) {
        this.indBpe = indBpe;
    }

    public Integer getIndNf3e() {
        return indNf3e;
    }

    public void setIndNf3e(Integer indNf3e) {
        this.indNf3e = indNf3e;
    }

    public Integer getIndNfcom() {
        return indNfcom;
    }

    public void setIndNfcom(Integer indNfcom) {
        this.indNfcom = indNfcom;
    }

    public Integer getIndNfse() {
        return indNfse;
    }

    public void setIndNfse(Integer indNfse) {
        this.indNfse = indNfse;
    }

    public Integer getIndBpetm() {
        return indBpetm;
    }

    public void setIndBpetm(Integer indBpetm) {
        this.indBpetm = indBpetm;
    }

    public Integer getIndBpeta() {
        return indBpeta;
    }

    public void setIndBpeta(Integer indBpeta) {
        this.indBpeta = indBpeta;
    }

    public Integer getIndNfag() {
        return indNfag;
    }

    public void setIndNfag(Integer indNfag) {
        this.indNfag = indNfag;
    }

    public Integer getIndNfsvia() {
        return indNfsvia;
    }

    public void setIndNfsvia(Integer indNfsvia) {
        this.indNfsvia = indNfsvia;
    }

    public Integer getIndNfabi() {
        return indNfabi;
    }

    public void setIndNfabi(Integer indNfabi) {
        this.indNfabi = indNfabi;
    }

    public Integer getIndNfgas() {
        return indNfgas;
    }

    public void setIndNfgas(Integer indNfgas) {
        this.indNfgas = indNfgas;
    }

    public Integer getIndDere() {
        return indDere;
    }

    public void setIndDere(Integer indDere) {
        this.indDere = indDere;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAnexo() {
        return anexo;
    }

    public void setAnexo(String anexo) {
        this.anexo = anexo;
    }


    public CstCct getCstCct() {
        return cstCct;
    }

    public void setCstCct(CstCct cstCct) {
        this.cstCct = cstCct;
    }

    /**
     * Prints only the key, so calling it never reads the CstCct link or the large ANEXO text.
     */
    @Override
    public String toString() {
        return "modelo.Cct[ codigo=" + codigo + " ]";
    }
}
