/*
 * Stores, removes and queries Marcas records through the inherited em, with each method bracketing
 * its work between abreConexao and fechaConexao. Salvar picks insert or merge by codigo.
 * marcaRepetido finds another brand with the same description. marcasCombo builds a list for
 * selection lists. carregarDados counts the filtered rows, then loads one block of them in
 * description order.
 */
package controle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;

import modelo.Marcas;

import util.Biblioteca;
import util.Config;

public class MarcasControle extends ControleGenerico{
    
    /**
     * Returns false instead of throwing; a null codigo means insert, any other value means merge
     * onto the stored row.
     */
    public boolean Salvar(Marcas vo){
        try {
            if (vo.getCodigo()== null) {
                return Inserir(vo);
            }else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    public boolean Inserir(Marcas vo){
        try {
            abreConexao();
            em.persist(vo);
            // flush forces the INSERT now, so a constraint error is raised inside this try and
            // becomes false.
            em.flush();
            fechaConexao();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            fechaConexao();
            return false;
        }
    }
    
    public boolean Editar(Marcas vo){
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
     * Returns 1 on removal and 0 on any failure, including an unknown codigo, where find gives
     * null and remove throws.
     */
    public int Excluir(int codigo){
        try {
            abreConexao();
            Marcas vo = em.find(Marcas.class, codigo);
            em.remove (vo);
            em.flush ();
            fechaConexao();
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Returns some other brand whose description matches, or null when none does or the query
     * fails. Pass codigo 0 for a brand not yet saved; a positive codigo excludes that brand itself
     * so it is not reported as its own duplicate.
     */
    public Marcas marcaRepetido(String descricao, Integer codigo) {
        
        abreConexao();
        Marcas marca = null;
        try {
            
            String sql = "FROM Marcas WHERE codigo > 0 ";

            // No % wildcards are added here, so LIKE works as a case-insensitive whole-text match
            // unless descricao itself contains wildcards.
            sql = sql + "AND upper(descricao) LIKE upper(:descricao) ";            
                        
            if (codigo > 0) {
                sql = sql + "AND codigo <> :codigo";
            }
            
            Query query = em.createQuery(sql);
            query.setParameter("descricao", Biblioteca.removerAcentos(descricao));
            
            if (codigo > 0) {
                query.setParameter("codigo", codigo);
            }
            
            // Limiting to one row keeps getSingleResult from failing when several duplicates
            // exist; no match throws NoResultException, which becomes null.
            query.setMaxResults(1);
            marca = (Marcas) query.getSingleResult();
            
        } catch (Exception e){
            e.printStackTrace();
            marca = null;
        }
        fechaConexao();
        return marca;
    }
    
    /**
     * The first entry is a blank brand with codigo 0, followed by a copy of each stored brand in
     * codigo order, holding only codigo and descricao.
     */
    public List<Marcas> marcasCombo(){
        abreConexao();
        String sql = "FROM Marcas m ORDER BY m.codigo ASC";
        Query query = em.createQuery(sql);
        List<Marcas> listaDados = new ArrayList<Marcas>();
            listaDados.add(new Marcas(0,""));
            List<Marcas> lista = query.getResultList();
            for (Marcas dados : lista) {
                listaDados.add(new Marcas(dados.getCodigo(), dados.getDescricao()));
            }
        fechaConexao();
        return listaDados;
    }
    
    public Marcas dadosMarca(int codigo){
        abreConexao();
        Marcas vo = em.find(Marcas.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * parametros must hold paginaAtual, acaoBotaoNavegacao, codigo and descricao, where an empty
     * string means no filter. Unlike the ItemListaLc version there is no catch, so a missing key
     * or a non-numeric codigo throws to the caller.
     */
    public List<Marcas> carregarDados(Map parametros){
        abreConexao();
        
        int linhas[];
    
        int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
        int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

        ////////////////////////////////////////////////////
        //               CALCULO DA PAGINACAO             //
        ////////////////////////////////////////////////////
        String sqlTotal = "SELECT count(*) AS total FROM Marcas m WHERE m.codigo > 0 ";

        if (!parametros.get("codigo").equals("")) {
            sqlTotal = sqlTotal+"AND m.codigo = :codigo ";
        }
        
        if (!parametros.get("descricao").equals("")) {
            sqlTotal = sqlTotal+"AND upper(m.descricao) LIKE upper(:descricao) ";
        }
        
        TypedQuery<Long> queryTotal = em.createQuery(sqlTotal,Long.class);

        if (!parametros.get("codigo").equals("")) {
            // Here codigo filters the entity key and must parse as an int; the description is
            // wrapped in % after Biblioteca.removerAcentos.
            queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            queryTotal.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");
        }

        Long cnt= queryTotal.getSingleResult();
        int totalRegistros = Integer.parseInt(cnt.toString());

        // A paginaAtual of 0 is treated as page 1.
        int pagina = (paginaAtual==0) ? 1 : paginaAtual;
        int linhasBloco = Config.TAMANHO_BLOCO;

        //Calculando quantidade de paginas, inicio e fim
        linhas = Biblioteca.calculaPaginacao (totalRegistros,pagina,linhasBloco );

        ////////////////////////////////////////////////////
        //                CARREGA OS DADOS                //
        ////////////////////////////////////////////////////
        String sql = "FROM Marcas m WHERE m.codigo > 0 ";
        if (!parametros.get("codigo").equals("")) {
            sql = sql+"AND m.codigo = :codigo ";
        }
        if (!parametros.get("descricao").equals("")) {
            sql = sql+"AND upper(m.descricao) LIKE upper(:descricao) ";
        }
        // Sorting by descricao fixes the order so the offset from linhas[0] picks the same rows on
        // repeated calls.
        sql = sql+"ORDER BY m.descricao ASC";
        
        TypedQuery<Marcas> query = em.createQuery(sql,Marcas.class);

        if (!parametros.get("codigo").equals("")) {
            query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
        }
        if (!parametros.get("descricao").equals("")) {
            query.setParameter("descricao", "%"+Biblioteca.removerAcentos(parametros.get("descricao").toString())+"%");
        }
        
        // A value of 1 always returns the first block; otherwise the block starts at linhas[0].
        // Both return at most Config.TAMANHO_BLOCO rows.
        if (acaoBotaoNavegacao == 1) {
            query.setFirstResult(0);
            query.setMaxResults(linhasBloco);//Limite de linhas
        }else {
            query.setFirstResult(linhas[0]);
            query.setMaxResults(linhasBloco);//Limite de linhas
        }
        List<Marcas> retorno = query.getResultList();
        fechaConexao();
        return retorno;
    }
}
