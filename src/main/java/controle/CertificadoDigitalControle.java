/*
 * Saves the CertificadoDigital record, inserting it when it has no code and merging it otherwise,
 * and reads it back always under code 1.
 */
package controle;

import modelo.CertificadoDigital;

public class CertificadoDigitalControle extends ControleGenerico {

    public boolean Salvar(CertificadoDigital vo) {
        try {
            if (vo.getCodigo() == null) {
                return this.Inserir(vo);
            } else {
                return this.Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The flush inside the try means insert errors become false, and the connection is closed
     * either way.
     */
    public boolean Inserir(CertificadoDigital vo) {
        try {
            abreConexao();
            em.persist(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }

    public boolean Editar(CertificadoDigital vo) {
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    /**
     * Only the row with code 1 is read, so the certificate is handled as a single record. Returns
     * null if that row does not exist.
     */
    public CertificadoDigital dadosCertificadoDigital() {
        this.abreConexao();
        CertificadoDigital vo = em.find(CertificadoDigital.class, 1);
        this.fechaConexao();
        return vo;
    }
}
