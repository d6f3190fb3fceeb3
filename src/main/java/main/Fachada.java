/*
 * Opens the application's grid and detail screens on request and keeps at most one cached instance
 * of each tracked screen, so repeated calls reuse the same object. Each tracked screen has a
 * static reference and an int flag: 0 means not built yet and 1 means built. The get methods check
 * the flag, build the screen on first use and usually register it with Principal.areaTrabalho,
 * then reset it and bring it forward on every call. limpar sets every flag back to 0, so the next
 * call builds a fresh instance. Another group of methods builds a new object on every call and
 * keeps no state, while getSair and getLogoff pass control to Principal and Login.
 */
package main;

import visao.CertificadoDigitalDetalhe;
import visao.CidadesGrade;
import visao.ClientesGrade;
import visao.CteGrade;
import visao.EmpresaDetalhe;
import visao.EstadosGrade;
import visao.FornecedoresGrade;
import visao.FuncionariosGrade;
import visao.GruposGrade;
import visao.MarcasGrade;
import visao.MdfeGrade;
import visao.MedidasGrade;
import visao.MotoristasGrade;
import visao.NcmGrade;
import visao.NfceGrade;
import visao.NfeEntradaGrade;
import visao.NfeGrade;
import visao.NfeManifestacaoGrade;
import visao.NfseGrade;
import visao.OpcoesDetalhe;
import visao.PessoaGrade;
import visao.ProdutosGrade;
import visao.RelatorioClientesDetalhe;
import visao.RemessaContabilidade;
import visao.TipoUsuariosGrade;
import visao.TransportadoraGrade;
import visao.TributacaoAssistenteDetalhe;
import visao.TributacaoConfiguraOfGtGrade;
import visao.TributacaoGrupoTributarioGrade;
import visao.TributacaoIcmsPersonalizadoGrade;
import visao.TributacaoIssGrade;
import visao.TributacaoOperacaoFiscalGrade;
import visao.TrocarSenhaUsuarioDetalhe;
import visao.UsuariosGrade;
import visao.VeiculosGrade;

/**
 * Final, so it cannot be subclassed. Because no real constructor is declared, callers use the
 * default new Fachada(). Every field is static, so all Fachada objects share one set of cached
 * screens and flags.
 */
public final class Fachada {

    /**
     * Cached client grid. It stays null until getClientes first runs, and it is only read once
     * clienteGradeAberto is 1.
     */
    public static ClientesGrade clienteGrade = null;
    /**
     * Creation flag paired with clienteGrade, following the same pattern as every pair below. Only
     * the matching get method sets it to 1, and only limpar sets it back to 0. The screen
     * reference itself is never cleared, so the flag, not a null check, decides whether a new
     * instance is built.
     */
    public static int clienteGradeAberto = 0;
    
    public static CidadesGrade cidadeGrade = null;
    public static int cidadeGradeAberto = 0;
    
    public static PessoaGrade pessoaGrade = null;
    public static int pessoaGradeAberto = 0;
    
    public static FuncionariosGrade funcionarioGrade = null;
    public static int funcionarioGradeAberto = 0;
    
    public static FornecedoresGrade fornecedorGrade = null;
    public static int fornecedorGradeAberto = 0;
    
    public static GruposGrade grupoGrade = null;
    public static int grupoGradeAberto = 0;
    
    public static ProdutosGrade produtoGrade = null;
    public static int produtoGradeAberto = 0;
    
    public static TipoUsuariosGrade tipoUsuarioGrade = null;
    public static int tipoUsuarioGradeAberto = 0;
    
    public static UsuariosGrade usuarioGrade = null;
    public static int usuarioGradeAberto = 0;
    
    public static MdfeGrade mdfeGrade = null;
    public static int mdfeGradeAberto = 0;
    
    public static NfeGrade nfeGrade = null;
    public static int nfeGradeAberto = 0;

    public static NfeEntradaGrade nfeEntradaGrade = null;
    public static int nfeEntradaGradeAberto = 0;

    public static TributacaoIcmsPersonalizadoGrade tributacaoIcmsPersonalizadoGrade = null;
    public static int tributacaoIcmsPersonalizadoGradeAberto = 0;
    
    public static TributacaoOperacaoFiscalGrade tributacaoOperacaoFiscalGrade = null;
    public static int tributacaoOperacaoFiscalGradeAberto = 0;
    
    public static TributacaoGrupoTributarioGrade tributacaoGrupoTributarioGrade = null;
    public static int tributacaoGrupoTributarioGradeAberto = 0;

    public static TributacaoConfiguraOfGtGrade tributacaoConfiguraOfGtGrade = null;
    public static int tributacaoConfiguraOfGtGradeAberto = 0;
 
    public static TributacaoIssGrade tributacaoIssGrade = null;
    public static int tributacaoIssGradeAberto = 0;
 
    public static TransportadoraGrade transportadoraGrade = null;
    public static int transportadoraGradeAberto = 0;
    
    public static EstadosGrade estadosGrade = null;
    public static int estadosGradeAberto = 0;
    
    public static MarcasGrade marcasGrade = null;
    public static int marcasGradeAberto = 0;
    
    public static MedidasGrade medidaGrade = null;
    public static int medidaGradeAberto = 0;
    
    public static NcmGrade ncmGrade = null;
    public static int ncmGradeAberto = 0;
    
    public static NfceGrade nfceGrade = null;
    public static int nfceGradeAberto = 0;
    
    /**
     * Detail screen built with (null, true) by getLicencaExpirada. Its type is in this package, so
     * it needs no import.
     */
    public static LicencaExpiradaDetalhe licencaExpiradaDetalhe = null;
    public static int licencaExpiradaDetalheAberto = 0;
    
    public static NfeManifestacaoGrade nfeManifestacaoGrade = null;
    public static int nfeManifestacaoGradeAberto = 0;
    
    public static NfseGrade nfseGrade = null;
    public static int nfseGradeAberto = 0;
    
    public static CteGrade cteGrade = null;
    public static int cteGradeAberto = 0;
    
    /**
     * Cached detail screen for getTributacaoAssistente. Unlike the grids, it is never added to
     * Principal.areaTrabalho.
     */
    public static TributacaoAssistenteDetalhe tributacaoAssistenteDetalhe = null;
    public static int tributacaoAssistenteDetalheAberto = 0;
    
    /**
     * veiculosGrade and motoristasGrade follow the same field-and-flag pattern. limpar resets
     * their flags first.
     */
    public static VeiculosGrade veiculosGrade = null;
    public static int veiculosGradeAberto = 0;
    
    public static MotoristasGrade motoristasGrade =null;
    public static int motoristasGradeAberto = 0;
    
    /**
     * Because it has a void return type, Java treats this as an ordinary instance method named
     * Fachada, not a constructor. Calling it does nothing.
     */
    public final void Fachada() {        
    }    
    
    /**
     * Resets all 30 creation flags to 0 without touching the screen references or
     * Principal.areaTrabalho. For example, getNcm after limpar takes the build branch again: it
     * constructs a new NcmGrade and adds it to areaTrabalho, and the earlier NcmGrade object is
     * left as it was.
     */
    public void limpar() {
        motoristasGradeAberto = 0;
        veiculosGradeAberto = 0;
        
        clienteGradeAberto = 0;
        cidadeGradeAberto = 0;
        pessoaGradeAberto = 0;
        funcionarioGradeAberto = 0;
        fornecedorGradeAberto = 0;
        grupoGradeAberto = 0;
        produtoGradeAberto = 0;
        tipoUsuarioGradeAberto = 0;
        usuarioGradeAberto = 0;
        mdfeGradeAberto = 0;
        nfeGradeAberto = 0;
        nfceGradeAberto = 0;
        nfeEntradaGradeAberto = 0;
        nfeManifestacaoGradeAberto = 0;
      
        tributacaoIcmsPersonalizadoGradeAberto = 0;
        tributacaoOperacaoFiscalGradeAberto = 0;
        tributacaoGrupoTributarioGradeAberto = 0;
        tributacaoConfiguraOfGtGradeAberto = 0;
        tributacaoIssGradeAberto = 0;
        transportadoraGradeAberto = 0;       
        estadosGradeAberto = 0;
        marcasGradeAberto = 0;
        medidaGradeAberto = 0;
        ncmGradeAberto = 0;
        licencaExpiradaDetalheAberto = 0;
        nfseGradeAberto = 0;
        cteGradeAberto = 0;        
        tributacaoAssistenteDetalheAberto = 0;
    }

    /**
     * Template for every cached grid opener. The screen is built once, then each call runs limpar,
     * moveToFront, setVisible(true) and setMaximum(true) on it. The first call also goes through
     * limpar, so a new screen and a reused one pass through the same reset step.
     */
    public void getMotoristas(){
        // The flag is tested instead of checking motoristasGrade for null, which is why a call
        // after Fachada.limpar builds a new instance even though the old reference is still set.
        if(motoristasGradeAberto == 0) {
            // The flag is set before the constructor runs. If MotoristasGrade's constructor
            // throws, the flag stays 1 while motoristasGrade keeps its previous value.
            motoristasGradeAberto = 1;
            motoristasGrade = new MotoristasGrade();
            // The screen is added to the work area only on the build branch. Repeated calls
            // between two limpar calls therefore add the same object once.
            Principal.areaTrabalho.add(motoristasGrade);
        }
        motoristasGrade.limpar();
        motoristasGrade.moveToFront();
        motoristasGrade.setVisible(true);
        // Any exception from setMaximum is caught and ignored. The screen stays shown at its
        // current size and the method returns normally.
        try {
            motoristasGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Same build-once-then-reset sequence as getMotoristas, applied to veiculosGrade and
     * veiculosGradeAberto.
     */
    public void getVeiculos(){
        if(veiculosGradeAberto == 0) {
            veiculosGradeAberto = 1;
            veiculosGrade = new VeiculosGrade();
            Principal.areaTrabalho.add(veiculosGrade);
        }
        veiculosGrade.limpar();
        veiculosGrade.moveToFront();
        veiculosGrade.setVisible(true);
        try {
            veiculosGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Static, so it can be called without a Fachada object. The screen is built once with (null,
     * true) and is never added to the work area, reset, moved to front or maximized. Later calls
     * only call setVisible(true) again on the same instance until limpar clears the flag.
     */
    public static void getTributacaoAssistente() {        
        if(tributacaoAssistenteDetalheAberto == 0) {
            tributacaoAssistenteDetalheAberto = 1;
            tributacaoAssistenteDetalhe = new TributacaoAssistenteDetalhe(null, true);
        }
        tributacaoAssistenteDetalhe.setVisible(true);
    }
    
    /**
     * Opens CteGrade through the cached grid sequence. cteGradeAberto is reset by limpar like the
     * other flags.
     */
    public void getCte(){
        if(cteGradeAberto == 0) {
            cteGradeAberto = 1;
            cteGrade = new CteGrade();
            Principal.areaTrabalho.add(cteGrade);
        }
        cteGrade.limpar();
        cteGrade.moveToFront();
        cteGrade.setVisible(true);
        try {
            cteGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Static and cached like getTributacaoAssistente. It is built once with (null, true), kept out
     * of the work area, and shown again with setVisible(true) on each call.
     */
    public static void getLicencaExpirada() {        
        if(licencaExpiradaDetalheAberto == 0) {
            licencaExpiradaDetalheAberto = 1;
            licencaExpiradaDetalhe = new LicencaExpiradaDetalhe(null, true);
        }
        licencaExpiradaDetalhe.setVisible(true);
    }
    
    /**
     * Opens NfceGrade through the cached grid sequence, tracked by nfceGradeAberto.
     */
    public void getNfce(){
        if(nfceGradeAberto == 0) {
            nfceGradeAberto = 1;
            nfceGrade = new NfceGrade();
            Principal.areaTrabalho.add(nfceGrade);
        }
        nfceGrade.limpar();
        nfceGrade.moveToFront();
        nfceGrade.setVisible(true);
        try {
            nfceGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens NfseGrade through the cached grid sequence. Its flag is independent of the NF-e and
     * NFC-e flags, so opening one never rebuilds another.
     */
    public void getNfse(){
        if(nfseGradeAberto == 0) {
            nfseGradeAberto = 1;
            nfseGrade = new NfseGrade();
            Principal.areaTrabalho.add(nfseGrade);
        }
        nfseGrade.limpar();
        nfseGrade.moveToFront();
        nfseGrade.setVisible(true);
        try {
            nfseGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    /**
     * Opens the nfeManifestacaoGrade screen through the cached grid sequence, tracked by
     * nfeManifestacaoGradeAberto.
     */
    public void getEspiao(){
        if(nfeManifestacaoGradeAberto == 0) {
            nfeManifestacaoGradeAberto = 1;
            nfeManifestacaoGrade = new NfeManifestacaoGrade();
            Principal.areaTrabalho.add(nfeManifestacaoGrade);
        }
        nfeManifestacaoGrade.limpar();
        nfeManifestacaoGrade.moveToFront();
        nfeManifestacaoGrade.setVisible(true);
        try {
            nfeManifestacaoGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Not cached: each call builds and shows a new RemessaContabilidade with (null, true). No
     * field keeps the reference, and limpar has nothing to reset for it.
     */
    public void getRemessa() {
        RemessaContabilidade janela = new RemessaContabilidade(null, true);
        janela.setVisible(true);
    }
    
    /**
     * Opens NcmGrade through the cached grid sequence. This is the example traced in limpar: the
     * flag returns to 0 there and a new NcmGrade is built here.
     */
    public void getNcm(){
        if(ncmGradeAberto == 0) {
            ncmGradeAberto = 1;
            ncmGrade = new NcmGrade();
            Principal.areaTrabalho.add(ncmGrade);
        }
        ncmGrade.limpar();
        ncmGrade.moveToFront();
        ncmGrade.setVisible(true);
        try {
            ncmGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens MdfeGrade through the cached grid sequence, tracked by mdfeGradeAberto.
     */
    public void getMdfe(){
        if(mdfeGradeAberto == 0) {
            mdfeGradeAberto = 1;
            mdfeGrade = new MdfeGrade();
            Principal.areaTrabalho.add(mdfeGrade);
        }
        mdfeGrade.limpar();
        mdfeGrade.moveToFront();
        mdfeGrade.setVisible(true);
        try {
            mdfeGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * NfeGrade and NfeEntradaGrade have separate fields and flags, so opening one never reuses,
     * resets or maximizes the other.
     */
    public void getNfe(){
        if(nfeGradeAberto == 0) {
            nfeGradeAberto = 1;
            nfeGrade = new NfeGrade();
            Principal.areaTrabalho.add(nfeGrade);
        }
        nfeGrade.limpar();
        nfeGrade.moveToFront();
        nfeGrade.setVisible(true);
        try {
            nfeGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }

    /**
     * Opens NfeEntradaGrade through the cached grid sequence, tracked by nfeEntradaGradeAberto.
     */
    public void getNfeEntrada(){
        if(nfeEntradaGradeAberto == 0) {
            nfeEntradaGradeAberto = 1;
            nfeEntradaGrade = new NfeEntradaGrade();
            Principal.areaTrabalho.add(nfeEntradaGrade);
        }
        nfeEntradaGrade.limpar();
        nfeEntradaGrade.moveToFront();
        nfeEntradaGrade.setVisible(true);
        try {
            nfeEntradaGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Hands closing entirely to Principal.fecharSistema. No flag or screen field is reset here
     * first.
     */
    public void getSair() {
        Principal.fecharSistema();
    }
    
    /**
     * Opens CidadesGrade through the cached grid sequence. The field is named cidadeGrade and the
     * flag cidadeGradeAberto.
     */
    public void getCidades(){
        if(cidadeGradeAberto == 0) {
            cidadeGradeAberto = 1;
            cidadeGrade = new CidadesGrade();
            Principal.areaTrabalho.add(cidadeGrade);
        }
        cidadeGrade.limpar();
        cidadeGrade.moveToFront();
        cidadeGrade.setVisible(true);
        try {
            cidadeGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens ClientesGrade through the cached grid sequence, using the clienteGrade and
     * clienteGradeAberto pair described at the fields.
     */
    public void getClientes(){
        if(clienteGradeAberto == 0) {
            clienteGradeAberto = 1;
            clienteGrade = new ClientesGrade();
            Principal.areaTrabalho.add(clienteGrade);
        }
        clienteGrade.limpar();
        clienteGrade.moveToFront();
        clienteGrade.setVisible(true);
        try {
            clienteGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens PessoaGrade through the cached grid sequence, tracked by pessoaGradeAberto.
     */
    public void getPessoa(){
        if(pessoaGradeAberto == 0) {
            pessoaGradeAberto = 1;
            pessoaGrade = new PessoaGrade();
            Principal.areaTrabalho.add(pessoaGrade);
        }
        pessoaGrade.limpar();
        pessoaGrade.moveToFront();
        pessoaGrade.setVisible(true);
        try {
            pessoaGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Builds a new EmpresaDetalhe with (null, true) on every call, like getRemessa. No instance is
     * cached.
     */
    public void getEmpresa() {
        EmpresaDetalhe janela = new EmpresaDetalhe(null, true);
        janela.setVisible(true);
    }
    
    /**
     * Builds and shows a new OpcoesDetalhe with (null, true) on each call. Nothing is stored.
     */
    public void getOpcoes() {
        OpcoesDetalhe janela = new OpcoesDetalhe(null, true);
        janela.setVisible(true);
    }

    /**
     * Builds and shows a new RelatorioClientesDetalhe with (null, true) on each call. It is
     * unrelated to the cached clienteGrade.
     */
    public void getRelClientes() {
        RelatorioClientesDetalhe janela = new RelatorioClientesDetalhe(null, true);
        janela.setVisible(true);
    }

    /**
     * Builds and shows a new CertificadoDigitalDetalhe with (null, true) on each call. No field or
     * flag tracks it.
     */
    public void getCertificadoDigital() {
        CertificadoDigitalDetalhe janela = new CertificadoDigitalDetalhe(null, true);
        janela.setVisible(true);
    }
    
    /**
     * Opens FuncionariosGrade through the cached grid sequence, tracked by funcionarioGradeAberto.
     */
    public void getFuncionarios(){
        if(funcionarioGradeAberto == 0) {
            funcionarioGradeAberto = 1;
            funcionarioGrade = new FuncionariosGrade();
            Principal.areaTrabalho.add(funcionarioGrade);
        }
        funcionarioGrade.limpar();
        funcionarioGrade.moveToFront();
        funcionarioGrade.setVisible(true);
        try {
            funcionarioGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens FornecedoresGrade through the cached grid sequence, tracked by fornecedorGradeAberto.
     */
    public void getFornecedores(){
        if(fornecedorGradeAberto == 0) {
            fornecedorGradeAberto = 1;
            fornecedorGrade = new FornecedoresGrade();
            Principal.areaTrabalho.add(fornecedorGrade);
        }
        fornecedorGrade.limpar();
        fornecedorGrade.moveToFront();
        fornecedorGrade.setVisible(true);
        try {
            fornecedorGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }   
    
    /**
     * Opens GruposGrade through the cached grid sequence. The field is named grupoGrade and the
     * flag grupoGradeAberto.
     */
    public void getGrupos() {
        if(grupoGradeAberto == 0) {
            grupoGradeAberto = 1;
            grupoGrade = new GruposGrade();
            Principal.areaTrabalho.add(grupoGrade);
        }
        grupoGrade.limpar();
        grupoGrade.moveToFront();
        grupoGrade.setVisible(true);
        try {
            grupoGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
        
    /**
     * Opens MarcasGrade through the cached grid sequence, tracked by marcasGradeAberto.
     */
    public void getMarcas(){
        if(marcasGradeAberto == 0) {
            marcasGradeAberto = 1;
            marcasGrade = new MarcasGrade();
            Principal.areaTrabalho.add(marcasGrade);
        }
        marcasGrade.limpar();
        marcasGrade.moveToFront();
        marcasGrade.setVisible(true);
        try {
            marcasGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens MedidasGrade through the cached grid sequence. The field and flag use the singular
     * medidaGrade name.
     */
    public void getMedidas(){
        if(medidaGradeAberto == 0) {
            medidaGradeAberto = 1;
            medidaGrade = new MedidasGrade();
            Principal.areaTrabalho.add(medidaGrade);
        }
        medidaGrade.limpar();
        medidaGrade.moveToFront();
        medidaGrade.setVisible(true);
        try {
            medidaGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens ProdutosGrade through the cached grid sequence, tracked by produtoGradeAberto.
     */
    public void getProdutos() {
        if(produtoGradeAberto == 0) {
            produtoGradeAberto = 1;
            produtoGrade = new ProdutosGrade();
            Principal.areaTrabalho.add(produtoGrade);
        }
        produtoGrade.limpar();
        produtoGrade.moveToFront();
        produtoGrade.setVisible(true);
        try {
            produtoGrade.setMaximum(true);
        } catch (Exception ex) {            
        }      
    }
        
    /**
     * Opens TipoUsuariosGrade through the cached grid sequence. Its flag is separate from
     * usuarioGradeAberto.
     */
    public void getTipoUsuarios(){
        if(tipoUsuarioGradeAberto == 0) {
            tipoUsuarioGradeAberto = 1;
            tipoUsuarioGrade = new TipoUsuariosGrade();
            Principal.areaTrabalho.add(tipoUsuarioGrade);
        }
        tipoUsuarioGrade.limpar();
        tipoUsuarioGrade.moveToFront();
        tipoUsuarioGrade.setVisible(true);
        try {
            tipoUsuarioGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }

    /**
     * Opens UsuariosGrade through the cached grid sequence, tracked by usuarioGradeAberto.
     */
    public void getUsuarios(){
        if(usuarioGradeAberto == 0) {
            usuarioGradeAberto = 1;
            usuarioGrade = new UsuariosGrade();
            Principal.areaTrabalho.add(usuarioGrade);
        }
        usuarioGrade.limpar();
        usuarioGrade.moveToFront();
        usuarioGrade.setVisible(true);
        try {
            usuarioGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
                
    /**
     * Shows a new Login built with its no-argument constructor. It does not call limpar, so every
     * cached field and flag keeps its value and reused screens are not rebuilt.
     */
    public void getLogoff() {
        Login janela = new Login();
        janela.setVisible(true);
    }
    
    /**
     * Builds and shows a new TrocarSenhaUsuarioDetalhe with (null, true) on each call. Nothing is
     * cached.
     */
    public void getTrocarSenha() {
        TrocarSenhaUsuarioDetalhe janela = new TrocarSenhaUsuarioDetalhe(null, true);
        janela.setVisible(true);
    }
    
    /**
     * Opens TributacaoIcmsPersonalizadoGrade through the cached grid sequence. Each tributacao
     * grid has its own flag, so reopening one leaves the others untouched.
     */
    public void getTributacaoIcmsPersonalizado() {
        if(tributacaoIcmsPersonalizadoGradeAberto == 0) {
            tributacaoIcmsPersonalizadoGradeAberto = 1;
            tributacaoIcmsPersonalizadoGrade = new TributacaoIcmsPersonalizadoGrade();
            Principal.areaTrabalho.add(tributacaoIcmsPersonalizadoGrade);
        }
        tributacaoIcmsPersonalizadoGrade.limpar();
        tributacaoIcmsPersonalizadoGrade.moveToFront();
        tributacaoIcmsPersonalizadoGrade.setVisible(true);
        try {
            tributacaoIcmsPersonalizadoGrade.setMaximum(true);
        } catch (Exception ex) {            
        }
    }
    
    /**
     * Opens TributacaoOperacaoFiscalGrade through the cached grid sequence, tracked by
     * tributacaoOperacaoFiscalGradeAberto.
     */
    public void getTributacaoOperacaoFiscal(){
        if(tributacaoOperacaoFiscalGradeAberto == 0) {
            tributacaoOperacaoFiscalGradeAberto = 1;
            tributacaoOperacaoFiscalGrade = new TributacaoOperacaoFiscalGrade();
            Principal.areaTrabalho.add(tributacaoOperacaoFiscalGrade);
        }
        tributacaoOperacaoFiscalGrade.limpar();
        tributacaoOperacaoFiscalGrade.moveToFront();
        tributacaoOperacaoFiscalGrade.setVisible(true);
        try {
            tributacaoOperacaoFiscalGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }

    /**
     * Opens TributacaoGrupoTributarioGrade through the cached grid sequence, tracked by
     * tributacaoGrupoTributarioGradeAberto.
     */
    public void getTributacaoGrupoTributario(){
        if(tributacaoGrupoTributarioGradeAberto == 0) {
            tributacaoGrupoTributarioGradeAberto = 1;
            tributacaoGrupoTributarioGrade = new TributacaoGrupoTributarioGrade();
            Principal.areaTrabalho.add(tributacaoGrupoTributarioGrade);
        }
        tributacaoGrupoTributarioGrade.limpar();
        tributacaoGrupoTributarioGrade.moveToFront();
        tributacaoGrupoTributarioGrade.setVisible(true);
        try {
            tributacaoGrupoTributarioGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }    
    
    /**
     * Opens TributacaoConfiguraOfGtGrade through the cached grid sequence, tracked by
     * tributacaoConfiguraOfGtGradeAberto.
     */
    public void getTributacaoConfiguraOfGt(){
        if(tributacaoConfiguraOfGtGradeAberto == 0) {
            tributacaoConfiguraOfGtGradeAberto = 1;
            tributacaoConfiguraOfGtGrade = new TributacaoConfiguraOfGtGrade();
            Principal.areaTrabalho.add(tributacaoConfiguraOfGtGrade);
        }
        tributacaoConfiguraOfGtGrade.limpar();
        tributacaoConfiguraOfGtGrade.moveToFront();
        tributacaoConfiguraOfGtGrade.setVisible(true);
        try {
            tributacaoConfiguraOfGtGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }      
    
    /**
     * Opens TributacaoIssGrade through the cached grid sequence, tracked by
     * tributacaoIssGradeAberto.
     */
    public void getTributacaoIss(){
        if(tributacaoIssGradeAberto == 0) {
            tributacaoIssGradeAberto = 1;
            tributacaoIssGrade = new TributacaoIssGrade();
            Principal.areaTrabalho.add(tributacaoIssGrade);
        }
        tributacaoIssGrade.limpar();
        tributacaoIssGrade.moveToFront();
        tributacaoIssGrade.setVisible(true);
        try {
            tributacaoIssGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }    
    
    /**
     * Opens TransportadoraGrade through the cached grid sequence, tracked by
     * transportadoraGradeAberto.
     */
    public void getTransportadora(){
        if(transportadoraGradeAberto == 0) {
            transportadoraGradeAberto = 1;
            transportadoraGrade = new TransportadoraGrade();
            Principal.areaTrabalho.add(transportadoraGrade);
        }
        transportadoraGrade.limpar();
        transportadoraGrade.moveToFront();
        transportadoraGrade.setVisible(true);
        try {
            transportadoraGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }
    
    /**
     * Opens EstadosGrade through the cached grid sequence. As with every opener here, a setMaximum
     * failure is caught and ignored, and the screen stays visible.
     */
    public void getEstados(){
        if(estadosGradeAberto == 0) {
            estadosGradeAberto = 1;
            estadosGrade = new EstadosGrade();
            Principal.areaTrabalho.add(estadosGrade);
        }
        estadosGrade.limpar();
        estadosGrade.moveToFront();
        estadosGrade.setVisible(true);
        try {
            estadosGrade.setMaximum(true);
        } catch (Exception ex) {            
        }    
    }
}
