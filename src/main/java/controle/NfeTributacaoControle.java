/*
 * Reads the tax settings for IBS/CBS, ICMS, IPI, PIS and COFINS from read-only views. The standard
 * views are keyed by the fiscal operation code and the tax group code, and ICMS also by the
 * destination state. The custom views are keyed by a single codigo. Each loader opens the
 * connection, runs one JPQL query with named parameters, takes a single row and closes the
 * connection. Any exception, including no row or several matching rows, leaves the result null.
 * The product-based carregarIcms overload prefers the product's custom ICMS row for the state,
 * falls back to the standard one, and always hands back a ViewTributacaoIcms.
 */
package controle;

import javax.persistence.Query;

import org.apache.commons.beanutils.PropertyUtils;

import modelo.Produtos;
import modelo.ViewTributacaoCofins;
import modelo.ViewTributacaoCustomCofins;
import modelo.ViewTributacaoCustomIcms;
import modelo.ViewTributacaoCustomIpi;
import modelo.ViewTributacaoCustomPis;
import modelo.ViewTributacaoIbsCbs;
import modelo.ViewTributacaoIcms;
import modelo.ViewTributacaoIpi;
import modelo.ViewTributacaoPis;

public class NfeTributacaoControle extends ControleGenerico{
    /**
     * IBS/CBS settings for one operation and tax group pair, or null when the lookup fails; this
     * loader and the three-argument ICMS loader print nothing on failure.
     */
    public ViewTributacaoIbsCbs carregarIbsCbs(int operacaoFiscalCodigo, int grupoTributarioCodigo){
        abreConexao();
        
        ViewTributacaoIbsCbs vo = null;
        try {
            String sql="FROM ViewTributacaoIbsCbs WHERE tributOperacaoFiscalCodigo = :tributOperacaoFiscalCodigo "
                    +"AND tributGrupoTributarioCodigo = :tributGrupoTributarioCodigo";
            Query query = em.createQuery(sql);
            query.setParameter("tributOperacaoFiscalCodigo", operacaoFiscalCodigo);
            query.setParameter("tributGrupoTributarioCodigo", grupoTributarioCodigo);

            // getSingleResult throws when zero rows or more than one row match; the catch turns
            // either case into a null return.
            vo = (ViewTributacaoIbsCbs) query.getSingleResult();            
        } catch (Exception e) {
            
        }
        
        // The close comes after the catch, so it runs whether or not the query succeeded.
        fechaConexao();
        return vo;
    }
    
    /**
     * The destination state is part of the key, so the same operation and group give a separate
     * row per ufDestino.
     */
    public ViewTributacaoIcms carregarIcms(int operacaoFiscalCodigo, int grupoTributarioCodigo, String ufDestino){
        abreConexao();
        
        ViewTributacaoIcms vo = null;
        try {
            String sql="FROM ViewTributacaoIcms WHERE tributOperacaoFiscalCodigo = :tributOperacaoFiscalCodigo "
                    +"AND tributGrupoTributarioCodigo = :tributGrupoTributarioCodigo "
                    +"AND ufDestino = :ufDestino";
            Query query = em.createQuery(sql);
            query.setParameter("tributOperacaoFiscalCodigo", operacaoFiscalCodigo);
            query.setParameter("tributGrupoTributarioCodigo", grupoTributarioCodigo);
            query.setParameter("ufDestino", ufDestino);

            vo = (ViewTributacaoIcms) query.getSingleResult();            
        } catch (Exception e) {
            
        }
        
        fechaConexao();
        return vo;
    }
    
    /**
     * IPI settings for an operation and tax group; on failure the stack trace is printed and null
     * is returned.
     */
    public ViewTributacaoIpi carregarIpi(int operacaoFiscalCodigo, int grupoTributarioCodigo){
        abreConexao();
        
        ViewTributacaoIpi vo = null;
        try {
            String sql="FROM ViewTributacaoIpi v WHERE v.tributOperacaoFiscalCodigo = :tributOperacaoFiscalCodigo "
                    +"AND v.tributGrupoTributarioCodigo = :tributGrupoTributarioCodigo";
            
            Query query = em.createQuery(sql);
            query.setParameter("tributOperacaoFiscalCodigo", operacaoFiscalCodigo);
            query.setParameter("tributGrupoTributarioCodigo", grupoTributarioCodigo);

            vo = (ViewTributacaoIpi) query.getSingleResult();            
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        
        fechaConexao();
        return vo;
    }
    
    /**
     * PIS counterpart of carregarIpi, with the same key and the same null-on-failure behavior.
     */
    public ViewTributacaoPis carregarPis(int operacaoFiscalCodigo, int grupoTributarioCodigo){
        abreConexao();
        
        ViewTributacaoPis vo = null;
        try {
            String sql="FROM ViewTributacaoPis v WHERE v.tributOperacaoFiscalCodigo = :tributOperacaoFiscalCodigo "
                    +"AND v.tributGrupoTributarioCodigo = :tributGrupoTributarioCodigo";
            
            Query query = em.createQuery(sql);
            query.setParameter("tributOperacaoFiscalCodigo", operacaoFiscalCodigo);
            query.setParameter("tributGrupoTributarioCodigo", grupoTributarioCodigo);

            vo = (ViewTributacaoPis) query.getSingleResult();            
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        
        fechaConexao();
        return vo;
    }
    
    /**
     * COFINS counterpart of carregarIpi, with the same key and the same null-on-failure behavior.
     */
    public ViewTributacaoCofins carregarCofins(int operacaoFiscalCodigo, int grupoTributarioCodigo){
        abreConexao();
        
        ViewTributacaoCofins vo = null;
        try {
            String sql="FROM ViewTributacaoCofins v WHERE v.tributOperacaoFiscalCodigo = :tributOperacaoFiscalCodigo "
                    +"AND v.tributGrupoTributarioCodigo = :tributGrupoTributarioCodigo";
            
            Query query = em.createQuery(sql);
            query.setParameter("tributOperacaoFiscalCodigo", operacaoFiscalCodigo);
            query.setParameter("tributGrupoTributarioCodigo", grupoTributarioCodigo);

            vo = (ViewTributacaoCofins) query.getSingleResult();            
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        
        fechaConexao();
        return vo;
    }
    
    /**
     * Custom ICMS row for one custom header codigo and destination state; null when the header has
     * no row for that state.
     */
    public ViewTributacaoCustomIcms carregarIcmsCustom(int codigo, String ufDestino){
        abreConexao();
        ViewTributacaoCustomIcms vo = null;
        try {
            String sql="FROM ViewTributacaoCustomIcms v WHERE v.codigo = :codigo AND v.ufDestino = :ufDestino";
                        
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("ufDestino", ufDestino);            

            vo = (ViewTributacaoCustomIcms) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * ICMS of a product for the destination state: its ICMS Personalizado's row for the state when
     * it has one, otherwise that of the operation and the product's tax group.
     */
    public ViewTributacaoIcms carregarIcms(int operacaoFiscalCodigo, Produtos produto, String ufDestino){
        // The custom lookup runs only when the product has an ICMS custom header. A header with no
        // row for the state also yields null, so both cases fall through to the standard lookup.
        ViewTributacaoCustomIcms custom = produto.getIcmsCustomCab() != null ? carregarIcmsCustom(produto.getIcmsCustomCab().getCodigo(), ufDestino) : null;
        if (custom == null) {
            // This path needs produto.getGrupoTributario() to be non-null, because its codigo is
            // read directly.
            return carregarIcms(operacaoFiscalCodigo, produto.getGrupoTributario().getCodigo(), ufDestino);
        }
        // For example, a product whose custom header has a row for the given state comes back as a
        // fresh ViewTributacaoIcms filled from that custom row, not from the tax group's row.
        ViewTributacaoIcms vo = new ViewTributacaoIcms();
        try {
            // Both views name their ICMS columns alike, so each one is copied by its name.
            PropertyUtils.copyProperties(vo, custom);
        } catch (Exception e) {
            e.printStackTrace();
            // Setting vo to null discards any properties copied before the failure, so callers get
            // either a full copy or null.
            vo = null;
        }
        // This overload opens no connection itself; each delegate call opens and closes its own.
        return vo;
    }
    
    /**
     * Custom IPI settings keyed only by codigo, with no state; null when missing or on failure.
     */
    public ViewTributacaoCustomIpi carregarIpiCustom(int codigo){
        abreConexao();
        ViewTributacaoCustomIpi vo = null;
        try {
            String sql="FROM ViewTributacaoCustomIpi WHERE codigo = :codigo";
                        
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);            

            vo = (ViewTributacaoCustomIpi) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * Custom PIS settings keyed only by codigo; null when missing or on failure.
     */
    public ViewTributacaoCustomPis carregarPisCustom(int codigo){
        abreConexao();
        ViewTributacaoCustomPis vo = null;
        try {
            String sql="FROM ViewTributacaoCustomPis WHERE codigo = :codigo";
                        
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);            

            vo = (ViewTributacaoCustomPis) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * Custom COFINS settings keyed only by codigo; null when missing or on failure.
     */
    public ViewTributacaoCustomCofins carregarCofinsCustom(int codigo){
        abreConexao();
        ViewTributacaoCustomCofins vo = null;
        try {
            String sql="FROM ViewTributacaoCustomCofins WHERE codigo = :codigo";
                        
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);            

            vo = (ViewTributacaoCustomCofins) query.getSingleResult();
        } catch (Exception e) {
            e.printStackTrace();
            vo = null;
        }
        fechaConexao();
        return vo;
    }
}
