/*
 * Reads and writes Funcionarios records through the entity manager em inherited from
 * ControleGenerico. Every method except Salvar brackets its own work between abreConexao and
 * fechaConexao. Salvar routes to Inserir or Editar, and Editar carries a deactivation over to the
 * linked Usuarios and Vendedores. SincronizarApp and atualizarSincFuncionarios work as a pair over
 * the sincApp flag. carregarDados builds a filtered, paged listing from a parameter map, running a
 * count query before the page query.
 */
package controle;

import java.util.List;
import java.util.Map;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Funcionarios;
import modelo.Usuarios;
import modelo.Vendedores;

import util.Biblioteca;
import util.Config;

public class FuncionariosControle extends ControleGenerico {
    
    /**
     * Looks the employee up by primary key; em.find gives null when no row has that key.
     */
    public Funcionarios dadosFuncionario(int codigo) {
        abreConexao();
        Funcionarios vo = em.find(Funcionarios.class, codigo);
        fechaConexao();
        return vo;
    }
    
    /**
     * Returns the first employee whose linked pessoa has the given code. An empty result makes
     * get(0) throw, and the catch turns that into null. When several employees share the pessoa,
     * the first row of the unordered result wins.
     */
    public Funcionarios dadosFuncionarioPorPessoa(Integer pessoaCodigo) {
        abreConexao();
        Funcionarios vo = null;
        try {
            String sql = "FROM Funcionarios WHERE pessoa.codigo = :pessoaCodigo ";
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            vo = (Funcionarios) query.getResultList().get(0);
        } catch (Exception e) {
            vo = null;
        }
        fechaConexao();
        return vo;
    }
    
    /**
     * A null codigo marks an entity not yet stored, so it is persisted; any other value is merged
     * as an edit.
     */
    public boolean Salvar(Funcionarios vo) {
        try {
            if (vo.getCodigo() == null) {
                return Inserir(vo);
            } else {
                return Editar(vo);
            }
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns up to 100 employees whose sincApp is '0' or null, lowest codigo first. The order is
     * fixed, so repeated calls return the same first batch until atualizarSincFuncionarios changes
     * the flag on those rows. On failure the stack trace is printed and null is returned.
     */
    public List<Funcionarios> SincronizarApp() {
        List<Funcionarios> retorno = null;
        try {
            abreConexao();
            String sql = "FROM Funcionarios "
                    + "WHERE (sincApp = '0' OR sincApp IS NULL) "
                    + "ORDER BY codigo ASC";
            TypedQuery<Funcionarios> query = em.createQuery(sql, Funcionarios.class);
            query.setFirstResult(0);
            query.setMaxResults(100);
            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    /**
     * Writes sinc into sincApp for one employee with a JPQL bulk update and returns the row count.
     * The count is 1 when the code exists, and 0 when it does not or the update throws.
     */
    public int atualizarSincFuncionarios(int codigo, int sinc) {
        int retorno = 0;
        try {
            abreConexao();
            String sql = "UPDATE Funcionarios SET sincApp = :sinc WHERE codigo = :codigo";
            Query query = em.createQuery(sql);
            query.setParameter("codigo", codigo);
            query.setParameter("sinc", sinc);
            retorno = query.executeUpdate();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retorno;
    }
    
    public boolean Inserir(Funcionarios vo) {
        try {
            abreConexao();
            // flush forces the INSERT now, so a constraint failure surfaces inside this try and
            // yields false.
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
    
    public boolean Editar(Funcionarios vo) {
        try {
            abreConexao();
            
            // When the employee is being deactivated (ativo 0), the linked user and seller are
            // also set inactive. They are found through their own controllers and merged into this
            // em before the employee, so one flush writes all three. Only deactivation spreads:
            // saving with ativo 1 leaves the user and seller as they are.
            Usuarios usuario = new UsuariosControle().dadosUsuarioPorFuncionario(vo.getCodigo());
            if (usuario != null && vo.getAtivo() == 0) {
                usuario.setAtivo(0);
                em.merge(usuario);
            }
            
            Vendedores vendedor = new VendedoresControle().dadosVendedorPorFuncionario(vo.getCodigo());
            if (vendedor != null && vo.getAtivo() == 0) {
                vendedor.setAtivo(0);
                em.merge(vendedor);
            }
            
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
     * Removes by primary key and reports 1 on success, 0 otherwise. A missing key makes em.find
     * return null, and em.remove(null) throws, so that case also gives 0.
     */
    public int Excluir(int codigo) {
        int linhasAfetadas;
        try {
            abreConexao();
            Funcionarios vo = em.find(Funcionarios.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        } catch (Exception e) {
            linhasAfetadas = 0;
            e.printStackTrace();
        }
        return linhasAfetadas;
    }
    
    /**
     * Looks for another employee already tied to the same pessoa. A funcionarioCodigo above 0
     * excludes that record, so editing employee 5 of pessoa 12 only finds a different employee of
     * pessoa 12; pass 0 for a new record. getSingleResult throws both on no match and on several
     * matches, and each case returns null.
     */
    public Funcionarios funcionarioRepetido(Integer funcionarioCodigo, Integer pessoaCodigo) {
        abreConexao();
        Funcionarios funcionario = null;
        try {
            String sql = "FROM Funcionarios f WHERE f.pessoa.codigo = :pessoaCodigo ";
            
            if (funcionarioCodigo > 0) {
                sql = sql + "AND f.codigo <> :funcionarioCodigo";
            }
            Query query = em.createQuery(sql);
            query.setParameter("pessoaCodigo", pessoaCodigo);
            
            if (funcionarioCodigo > 0) {
                query.setParameter("funcionarioCodigo", funcionarioCodigo);
            }
            funcionario = (Funcionarios) query.getSingleResult();
        } catch (Exception e) {
            funcionario = null;
        }
        
        fechaConexao();
        return funcionario;
    }
    
    /**
     * Builds one grid page of employees from parametros, which must hold paginaAtual,
     * acaoBotaoNavegacao, codigo, nomeFuncionario, cpfCnpj and importar. A missing key throws, and
     * the catch then shows an error dialog and returns null.
     */
    public List<Funcionarios> carregarDados(Map parametros) {
        List<Funcionarios> retorno = null;

        try {
            abreConexao();
            
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());
            
            /*
        **********************************************************************************
        CALCULA A QUANTIDADE DE REGISTROS                    *****************************
        **********************************************************************************
             */
            String sqlTotal = "SELECT count(*) AS total FROM Funcionarios f WHERE f.codigo > 0 ";
            
            // Each filter is added only when its text is non-empty. The same clauses are repeated
            // in the page query below, so the total and the page cover the same rows.
            if (!parametros.get("codigo").equals("")) {
                sqlTotal = sqlTotal + "AND f.codigo = :codigo ";
            }
            if (!parametros.get("nomeFuncionario").equals("")) {
                sqlTotal = sqlTotal + "AND upper(f.pessoa.nome) LIKE upper(:nomeFuncionario) ";
            }
            if (!parametros.get("cpfCnpj").equals("")) {
                sqlTotal = sqlTotal + "AND (f.pessoa.pessoaFisica.cpf LIKE :cpfCnpj OR f.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
            }
            // equals(true) compares with Boolean.TRUE, so only a Boolean true limits the list to
            // active employees; a String "true" does not.
            if (parametros.get("importar").equals(true)) {
                sqlTotal = sqlTotal + "AND f.ativo = 1 ";
            }
            
            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nomeFuncionario").equals("")) {
                // Search text is wrapped in % on both sides, and upper is applied to both column
                // and parameter, so a fragment matches anywhere in the name regardless of case.
                queryTotal.setParameter("nomeFuncionario", "%" + Biblioteca.removerAcentos(parametros.get("nomeFuncionario").toString()) + "%");
            }
            if (!parametros.get("cpfCnpj").equals("")) {
                queryTotal.setParameter("cpfCnpj", "%" + Biblioteca.removerAcentos(parametros.get("cpfCnpj").toString()) + "%");
            }
            
            Long cnt = queryTotal.getSingleResult();
            int totalRegistros = Integer.parseInt(cnt.toString());
            /*
        **********************************************************************************
        FIM CALCULA A QUANTIDADE DE REGISTROS                ****************************
        **********************************************************************************
             */
            
            //chama um outro metodo para calcular a página atual e exibir o bloco de registros
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;

            // A paginaAtual of 0 is treated as page 1. The first element returned by
            // Biblioteca.calculaPaginacao is used below as the offset of the first row to fetch.
            int linhasBloco = Config.TAMANHO_BLOCO;
            
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            //CRIA A VARIÁVEL QUE GUARDA A INSTRUÇÃO DE PESQUISA
            String sql = "FROM Funcionarios f WHERE f.codigo > 0 ";
            if (!parametros.get("codigo").equals("")) {
                sql = sql + "AND f.codigo = :codigo ";
            }
            if (!parametros.get("nomeFuncionario").equals("")) {
                sql = sql + "AND upper(f.pessoa.nome) LIKE upper(:nomeFuncionario) ";
            }
            if (!parametros.get("cpfCnpj").equals("")) {
                sql = sql + "AND (f.pessoa.pessoaFisica.cpf LIKE :cpfCnpj OR f.pessoa.pessoaJuridica.cnpj LIKE :cpfCnpj) ";
            }
            if (parametros.get("importar").equals(true)) {
                sql = sql + "AND f.ativo = 1 ";
            }
            sql = sql + "ORDER BY f.pessoa.nome ASC";

            //EXECUTA A INSTRUÇÃO SQL
            TypedQuery<Funcionarios> query = em.createQuery(sql, Funcionarios.class);

            // ADICIONA OS PARAMETROS DA CONSULTA
            if (!parametros.get("codigo").equals("")) {
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            }
            if (!parametros.get("nomeFuncionario").equals("")) {
                query.setParameter("nomeFuncionario", "%" + Biblioteca.removerAcentos(parametros.get("nomeFuncionario").toString()) + "%");
            }
            if (!parametros.get("cpfCnpj").equals("")) {
                query.setParameter("cpfCnpj", "%" + Biblioteca.removerAcentos(parametros.get("cpfCnpj").toString()) + "%");
            }
            
            //AJUSTA A LINHA INICIAL PARA SER EXIBIDA NO GRID
            if (acaoBotaoNavegacao == 1) {
                // acaoBotaoNavegacao 1 restarts at row 0 and ignores the computed offset; any
                // other action starts at linhas[0]. Both fetch at most Config.TAMANHO_BLOCO rows,
                // ordered by person name.
                query.setFirstResult(0);
                query.setMaxResults(linhasBloco);
            } else {
                query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            // envia para o array de VO

            retorno = query.getResultList();
            fechaConexao();
        } catch (Exception e) {
            e.printStackTrace();
            retorno = null;
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
        }
        return retorno;
    }
}
