/*
 * JPA entity for one row of BACKUP; Principal.rotinaBackup creates it with the current time, the
 * zip name from BackupDbUtil and both send counters at zero, then saves it through BackupControle.
 */
package modelo;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A database backup: when it was made, the zip file name in Config.DIRETORIO_DB_BACKUP, whether it was e-mailed (1) and how many sends were tried.
 */
@Entity
@Table(name = "BACKUP")
public class Backup implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Taken from sequence GEN_BACKUP_ID one value per insert, since allocationSize is 1; null
     * until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "sequence")
    @SequenceGenerator(name = "sequence", sequenceName = "GEN_BACKUP_ID", allocationSize = 1)
    @Basic(optional = false)
    @Column(name = "CODIGO")
    private Integer codigo;
    /**
     * TIMESTAMP keeps the time of day as well as the date, unlike the DATE columns of the other
     * entities.
     */
    @Column(name = "DATA")
    @Temporal(TemporalType.TIMESTAMP)
    private Date data;
    @Column(name = "ARQUIVO")
    private String arquivo;
    @Column(name = "ENVIO_EMAIL")
    private Integer envioEmail;
    /**
     * An Integer, so a row read back may hold null here if the column was never filled.
     */
    @Column(name = "ENVIO_EMAIL_HIT")
    private Integer envioEmailHit;

    public Backup() {
    }

    public Integer getCodigo() {
        return codigo;
    }

    public void setCodigo(Integer codigo) {
        this.codigo = codigo;
    }

    public Date getData() {
        return data;
    }

    public void setData(Date data) {
        this.data = data;
    }

    public String getArquivo() {
        return arquivo;
    }

    public void setArquivo(String arquivo) {
        this.arquivo = arquivo;
    }

    public Integer getEnvioEmail() {
        return envioEmail;
    }

    public void setEnvioEmail(Integer envioEmail) {
        this.envioEmail = envioEmail;
    }

    public Integer getEnvioEmailHit() {
        return envioEmailHit;
    }

    public void setEnvioEmailHit(Integer envioEmailHit) {
        this.envioEmailHit = envioEmailHit;
    }

    @Override
    public String toString() {
        // Shows only codigo, so an unsaved backup prints codigo=null.
        return "modelo.Backup[ codigo=" + codigo + " ]";
    }
}
