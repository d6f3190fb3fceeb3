/*
 * Reads and writes the system's single configuration rows. Most are entities stored under id 1,
 * while the NF-e, NFC-e and MDF-e number sequences share the NfeNumero table and are told apart by
 * codigoModelo. Editar merges ten configuration objects in one connection and flushes once. The
 * single-purpose setters load row 1, change one field and merge it back. The readers return null
 * when anything fails.
 */
package controle;

import java.util.Date;

import javax.persistence.Query;

import modelo.CteConfiguracao;
import modelo.DominioIntegracao;
import modelo.NfceConfiguracao;
import modelo.NfeConfiguracao;
import modelo.NfeNumero;
import modelo.NfseConfiguracao;
import modelo.NfseNumero;
import modelo.OpcoesSistema;

public class OpcoesControle extends ControleGenerico{
    /**
     * Delegates to Editar; an exception thrown there becomes false.
     */
    public boolean Salvar(NfeConfiguracao nfeConfig, NfeNumero nfeNumero, OpcoesSistema opcoesSistema, 
            NfceConfiguracao nfceConfig, NfeNumero nfceNumero, NfeNumero mdfeNumero,
            NfseConfiguracao nfseConfig, NfseNumero nfseNumero, 
            CteConfiguracao cteConfig, DominioIntegracao dominioConfig){
        try {
            return Editar(nfeConfig, nfeNumero, opcoesSistema, nfceConfig, nfceNumero, mdfeNumero, nfseConfig, nfseNumero, cteConfig, dominioConfig);
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Editar(NfeConfiguracao nfeConfig, NfeNumero nfeNumero, OpcoesSistema opcoesSistema, 
            NfceConfiguracao nfceConfig, NfeNumero nfceNumero, NfeNumero mdfeNumero,
            NfseConfiguracao nfseConfig, NfseNumero nfseNumero,
            CteConfiguracao cteConfig, DominioIntegracao dominioConfig){
        try {
            abreConexao();
            // All ten arguments are merged in this order and written by the single flush below, so
            // each of them must be non-null; merge throws on null and the method then returns
            // false.
            em.merge(nfeConfig);
            em.merge(nfeNumero);
            em.merge(opcoesSistema);
            em.merge(nfceConfig);
            em.merge(nfceNumero);
            em.merge(mdfeNumero);
            em.merge(nfseConfig);
            em.merge(nfseNumero);
            em.merge(cteConfig);
            em.merge(dominioConfig);
            em.flush();            
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();     
            return false;
        }
    }
    
    /**
     * Loads options row 1, sets only versaoSistema and writes it back. When row 1 is missing,
     * opcoes is null and the exception is printed.
     */
    public void SalvarVersaoSistema(String versao){
        try {
            abreConexao();
            OpcoesSistema opcoes = em.find(OpcoesSistema.class, 1);
            opcoes.setVersaoSistema(versao);
            em.merge(opcoes);
            em.flush();            
            fechaConexao();  
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Merges the whole options object, so every field of vo is written, not just the changed ones.
     */
    public void EditarOpcoesSistema(OpcoesSistema vo){
        try {
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same pattern as SalvarVersaoSistema, but it changes only dataBackup on row 1.
     */
    public void SalvarDataBackup(Date data){
        try {
            abreConexao();
            OpcoesSistema opcoes = em.find(OpcoesSistema.class, 1);
            opcoes.setDataBackup(data);
            em.merge(opcoes);
            em.flush();            
            fechaConexao(); 
        } catch (Exception e) {
            e.printStackTrace();
        }        
    }
    
    /**
     * Domain integration settings stored under id 1; null when absent or on failure.
     */
    public DominioIntegracao dadosDominioIntegracao(){
        try{
            abreConexao();
            DominioIntegracao vo = em.find(DominioIntegracao.class, 1);            
            fechaConexao();            
            return vo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Merges and flushes the integration settings; true on success and false after printing the
     * error.
     */
    public boolean salvarDominioIntegracao(DominioIntegracao vo){
        try{
            abreConexao();
            em.merge(vo);
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * NF-e configuration row 1; null when absent or on failure.
     */
    public NfeConfiguracao dadosOpcoesNfe(){
        try {
            abreConexao();
            NfeConfiguracao nfe = em.find(NfeConfiguracao.class, 1);
            fechaConexao();
            return nfe;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public boolean SalvarOpcoesNfe(NfeConfiguracao nfeConfig){
        try {
            abreConexao();
            em.merge(nfeConfig);
            em.flush();            
            fechaConexao();            
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * NFC-e configuration row 1; null when absent or on failure.
     */
    public NfceConfiguracao dadosOpcoesNfce(){
        try {
            abreConexao();
            NfceConfiguracao nfce = em.find(NfceConfiguracao.class, 1);
            fechaConexao();
            return nfce;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * NFS-e configuration row 1; null when absent or on failure.
     */
    public NfseConfiguracao dadosOpcoesNfse(){
        try {
            abreConexao();
            NfseConfiguracao nfse = em.find(NfseConfiguracao.class, 1);
            fechaConexao();
            return nfse;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * CT-e configuration row 1; null when absent or on failure.
     */
    public CteConfiguracao dadosOpcoesCte(){
        try {
            abreConexao();
            CteConfiguracao cte = em.find(CteConfiguracao.class, 1);
            fechaConexao();
            return cte;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Returns the NfeNumero row whose codigoModelo is "55". The next two methods read the same
     * table with "65" and "58", and the parameter is a string, not a number.
     */
    public NfeNumero dadosOpcoesNfeNumero(){
        try {
            abreConexao();
            
            String sql="FROM NfeNumero WHERE codigoModelo = :codigoModelo";
            Query query = em.createQuery(sql);
            query.setParameter("codigoModelo", "55");
            
            NfeNumero numero = (NfeNumero) query.getSingleResult();
            fechaConexao();
            return numero;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public NfeNumero dadosOpcoesNfceNumero(){
        try {
            abreConexao();
            
            String sql="FROM NfeNumero WHERE codigoModelo = :codigoModelo";
            Query query = em.createQuery(sql);
            query.setParameter("codigoModelo", "65");
            
            NfeNumero numero = (NfeNumero) query.getSingleResult();
            fechaConexao();
            return numero;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public NfeNumero dadosOpcoesMdfeNumero(){
        try {
            abreConexao();
            
            String sql="FROM NfeNumero WHERE codigoModelo = :codigoModelo";
            Query query = em.createQuery(sql);
            query.setParameter("codigoModelo", "58");
            
            NfeNumero numero = (NfeNumero) query.getSingleResult();
            fechaConexao();
            return numero;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * NfseNumero is a separate entity read by id 1; a failure returns null without printing
     * anything.
     */
    public NfseNumero dadosOpcoesNfseNumero(){
        try {
            abreConexao();
            NfseNumero nfseNumero = em.find(NfseNumero.class, 1);
            fechaConexao();
            return nfseNumero;
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * System options row 1, the same row the setters above modify.
     */
    public OpcoesSistema dadosOpcoesSistema(){
        try {
            abreConexao();
            OpcoesSistema opcoes = em.find(OpcoesSistema.class, 1);
            fechaConexao();
            return opcoes;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
