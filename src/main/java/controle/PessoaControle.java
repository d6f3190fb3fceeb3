/*
 * Stores, edits, deletes and looks up Pessoa records through the inherited entity manager em, with
 * each method opening the connection with abreConexao and closing it with fechaConexao. Salvar
 * sends a person to Inserir or Editar. Both of those can also create Clientes, Fornecedores,
 * Funcionarios and Transportadora rows, depending on four flags that must be set through the
 * setters before the call. Editar first calls InserirEfd0175, which compares the incoming object
 * with the stored copy from dadosPessoa and writes one PessoaEfd0175 row per changed field.
 * alteracoesEfd0175 later reads those rows back for a period. The remaining methods look up
 * duplicate CPF or CNPJ, the principal phone or address, app sync batches and grid pages, and they
 * delete or merge persons.
 */
package controle;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.swing.JOptionPane;

import modelo.Clientes;
import modelo.Fornecedores;
import modelo.Funcionarios;
import modelo.Pessoa;
import modelo.PessoaEfd0175;
import modelo.PessoaEnderecos;
import modelo.PessoaFisica;
import modelo.PessoaJuridica;
import modelo.PessoaTelefones;
import modelo.Transportadora;

import util.Biblioteca;
import util.Config;

/**
 * Holds the four role flags as instance state, so a flag keeps acting on every later Inserir or
 * Editar made through the same instance until it is set back to false.
 */
public class PessoaControle extends ControleGenerico
{
        /**
         * When true, Inserir and Editar add a Clientes row for the person, but only if
         * ClientesControle.clienteRepetido(0, codigo) returns null; it starts as false.
         */
        private boolean cadastroCliente;
        /**
         * Same rule as cadastroCliente, for a Fornecedores row checked with fornecedorRepetido.
         */
        private boolean cadastroFornecedor;
        /**
         * Same rule as cadastroCliente, for a Funcionarios row checked with funcionarioRepetido;
         * the new row is also marked ativo 1.
         */
        private boolean cadastroFuncionario;
        /**
         * Same rule as cadastroCliente, for a Transportadora row checked with
         * transportadoraRepetida.
         */
        private boolean cadastroTransportadora;
        
        /**
         * Salva dados básicos da pessoa
         * @param pessoa Objeto da classe VO Pessoa
         * @return True ou False
         */
        public boolean Salvar(Pessoa pessoa)
        {
            try
            {
                // A null codigo means the person has never been stored, so it is inserted;
                // otherwise it goes through Editar. A false returned by Inserir or Editar is
                // passed on, and an exception reaching this method also gives false.
                if(pessoa.getCodigo() == null)
                {
                    return Inserir(pessoa);
                }
                else
                {
                    return Editar(pessoa);
                }
            }
            catch(Exception e)
            {
                return false;
            }
        }
        
        /**
         * Sincronizar a pessoa do mobile
         * @return List<Pessoa>
         */
        public List<Pessoa> SincronizarApp()
        {
                // Stays null when the query throws, so callers must handle null as well as an
                // empty list.
                List<Pessoa> retorno = null;
                try
                {
                    abreConexao();
  
                    // Selects rows whose sincApp is '0' or null. Ordering by codigo makes each
                    // batch start from the lowest pending codigo.
                    String sql = "FROM Pessoa WHERE (sincApp = '0' OR sincApp IS NULL) ORDER BY codigo ASC";
                    TypedQuery<Pessoa> query = em.createQuery(sql, Pessoa.class);
                    query.setFirstResult(0);
                    // Caps a batch at 100 rows. Once atualizarSincPessoa gives a row a sinc value
                    // other than 0, that row no longer matches, so repeated calls work through the
                    // pending rows 100 at a time.
                    query.setMaxResults(100);
                    retorno = query.getResultList();
                    fechaConexao();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                return retorno;
        }
        
        /**
         * Atualizar sinc
         * @param codigo
         * @param sinc
         */
        public int atualizarSincPessoa(int codigo, int sinc)
        {
            // Returns the count from executeUpdate: the number of Pessoa rows with that codigo
            // that were updated, or 0 when none matched or the update threw.
            int retorno = 0;
            try
            {
                abreConexao();
                // A bulk JPQL update writes straight to the database and does not change Pessoa
                // objects already loaded in memory, which keep their old sincApp.
                String sql = "UPDATE Pessoa SET sincApp = :sinc WHERE codigo = :codigo";
                Query query = em.createQuery(sql);
                query.setParameter("codigo", codigo);
                query.setParameter("sinc", sinc);
                retorno = query.executeUpdate();
                fechaConexao();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return retorno;
        }
        
        /**
         * Busca os dados da pessoa por codigoApp
         * @param codigoApp
         */
        public Pessoa dadosPessoaCodigoApp(int codigoApp)
        {
                // Returns null both when no person has this codigoApp and when several do, because
                // getSingleResult throws in both cases and the catch discards the exception.
                Pessoa vo = null;
		try
		{
                    abreConexao();
                    String sql = "FROM Pessoa WHERE codigoApp = :codigoApp";
                    TypedQuery<Pessoa> query = em.createQuery(sql, Pessoa.class);
                    query.setParameter("codigoApp", codigoApp);
                    vo = query.getSingleResult();
		}
		catch(Exception e)
		{
			
		}
                // Sits outside the try, so the connection is closed even when the lookup fails.
                fechaConexao();
                return vo;
        }
        
        
	/**
	 * Verificar se o CPF já está cadastro em outra pessoa.
	 * @param cpf
         * @param pessoaCodigo
	 * @return PessoaFisica
	 */
	public PessoaFisica CpfRepetido(String cpf, Integer pessoaCodigo)
	{
            // With pessoaCodigo above 0, the person being edited is excluded from the check; with
            // 0 or less, every person is searched. For example, a cpf with pessoaCodigo 5 finds
            // the PessoaFisica of any other person carrying that CPF.
            abreConexao();
            
            PessoaFisica pessoaFisica = null;
            
            try
            {
                String sql = "SELECT p FROM PessoaFisica p WHERE p.cpf = :cpf ";
                
                if(pessoaCodigo > 0)
                    sql += "AND p.pessoa.codigo <> :pessoaCodigo";
                
                Query query = em.createQuery(sql);
                query.setParameter("cpf", cpf);
                
                if(pessoaCodigo > 0)
                    query.setParameter("pessoaCodigo", pessoaCodigo);
                
                // getSingleResult throws when no row matches and also when two or more other
                // persons share the CPF; both cases end in the catch and give null.
                pessoaFisica = (PessoaFisica)query.getSingleResult();
            }
            catch(Exception e)
            {
                pessoaFisica = null;
            }
            
            fechaConexao();
            
            return pessoaFisica;
	}
        
        
        /**
         * Matches nome exactly, with case and accents as given. Returns null when no person or
         * more than one person has that name.
         */
        public Pessoa buscarNomePessoa(String nome)
        {
            abreConexao();
            Pessoa vo = null;
            try
            {
                String sql = "FROM Pessoa WHERE nome = :nome";
                Query query = em.createQuery(sql);
                query.setParameter("nome", nome);
                vo = (Pessoa) query.getSingleResult();
            }
            catch(Exception e)
            {
                vo = null;
            }
            fechaConexao();
            return vo;
        }
        
        
	/**
	 * Verificar se o CNPJ já está cadastro em outra pessoa.
	 * @param cnpj
         * @param pessoaCodigo
	 * @return PessoaJuridica
	 */
    public PessoaJuridica CnpjRepetido(String cnpj, Integer pessoaCodigo)
    {
        // Follows the same rule as CpfRepetido: pessoaCodigo above 0 leaves that person out, and
        // any lookup failure, including several matches, gives null.
        abreConexao();
        PessoaJuridica pessoaJuridica = null;
        try
        {
            String sql = "SELECT p FROM PessoaJuridica p WHERE p.cnpj = :cnpj ";

            if(pessoaCodigo > 0)
                sql += "AND p.pessoa.codigo <> :pessoaCodigo";

            Query query = em.createQuery(sql);
            query.setParameter("cnpj", cnpj);

            if(pessoaCodigo > 0)
                query.setParameter("pessoaCodigo", pessoaCodigo);

            pessoaJuridica = (PessoaJuridica)query.getSingleResult();
        }
        catch(Exception e)
        {
            pessoaJuridica = null;
        }
        fechaConexao();
        return pessoaJuridica;
    }
        
    
	/**
	 * Insere um objeto Pessoa no banco de dados
	 * @param vo Objeto da classe VO Pessoa
	 * @return boolean
	 */
    public boolean Inserir(Pessoa vo)
    {
            // Stamps both dates with the current time and marks the person active before
            // persisting, whatever values the caller had set.
            try
            {
                abreConexao();
                vo.setDataCadastro(new Date());
                vo.setDataAtualizacao(new Date());
                vo.setAtivo(1);
                
                // Requires getPessoaJuridica() to be non-null; otherwise the exception here makes
                // Inserir return false before anything is persisted. A null issRetido is stored as
                // 0.
                if(vo.getPessoaJuridica().getIssRetido() == null)
                    vo.getPessoaJuridica().setIssRetido(0);

                em.persist(vo);

		if(cadastroCliente == true)
		{
                    // The duplicate check runs after persist and uses the codigo read from vo at
                    // that point. A new Clientes row is added only when the check returns null.
                    Clientes clienteDuplicado = new ClientesControle().clienteRepetido(0, vo.getCodigo());
                    if(clienteDuplicado == null)
                    {
                        Clientes cliente = new Clientes();
                        cliente.setAtivo(1);
                        cliente.setDataCadastro(new Date());
                        cliente.setPessoa(vo);
                        em.persist(cliente);
                    }
		}

		if(cadastroFornecedor == true)
		{
                    Fornecedores fornecedorDuplicado = new FornecedoresControle().fornecedorRepetido(0, vo.getCodigo());
                    if(fornecedorDuplicado == null)
                    {
                        Fornecedores fornecedor = new Fornecedores();
                        fornecedor.setDataCadastro(new Date());
                        fornecedor.setPessoa(vo);
                        em.persist(fornecedor);
                    }
		}

		if(cadastroFuncionario == true)
		{
                    Funcionarios funcionarioDuplicado = new FuncionariosControle().funcionarioRepetido(0, vo.getCodigo());
                    if(funcionarioDuplicado == null)
                    {
                        Funcionarios funcionario = new Funcionarios();
                        funcionario.setAtivo(1);
                        funcionario.setDataCadastro(new Date());
                        funcionario.setPessoa(vo);
                        em.persist(funcionario);
                    }
		}

		if(cadastroTransportadora == true)
		{  
                    Transportadora transportadoraDuplicado = new TransportadoraControle().transportadoraRepetida(0, vo.getCodigo());
                    if(transportadoraDuplicado == null)
                    {
                        Transportadora transportadora = new Transportadora();
                        transportadora.setDataCadastro(new Date());
                        transportadora.setPessoa(vo);
                        em.persist(transportadora);
                    }
		}

                // Flushing sends the pending inserts now, so a database error surfaces inside this
                // try and turns into false instead of appearing later.
                em.flush();
                fechaConexao();
                return true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return false;
            }
    }
    
    
    /**
     * Insere alterações da EFD 0175
     * @param pessoa
     */
    public boolean InserirEfd0175(Pessoa pessoa)
    {
        // Writes one PessoaEfd0175 row for each tracked field whose stored value differs from the
        // incoming one. Each row holds the previous value, the table and column names and a
        // campoEfd code. Returns false when any step throws.
        try
        {
            abreConexao();
            
            // DADOS ATUAIS DA PESSOA
            Pessoa pessoaOld = new PessoaControle().dadosPessoa(pessoa.getCodigo());
            
            // Type 1 is compared on nome and type 2 on the razão social of PessoaJuridica. Persons
            // of any other type get no name record here.
            if(pessoa.getPessoaTipo().getCodigo() == 1)
            {
                // Uses equals on the stored value, so a null stored nome throws and the method
                // ends with false.
                if(!pessoaOld.getNome().equals(pessoa.getNome()))
                {
                    PessoaEfd0175 nome = new PessoaEfd0175();
                    nome.setCodigoRegistro(pessoaOld.getCodigo());
                    nome.setDataAlteracao(new Date());
                    nome.setTabela("PESSOA");
                    nome.setCampo("NOME");
                    nome.setCampoEfd("03");
                    nome.setConteudoAnterior(pessoaOld.getNome());
                    em.persist(nome);
                }
            }
            else if(pessoa.getPessoaTipo().getCodigo() == 2)
            {
                // For type 2 the name-change row points at the person's codigo but names table
                // PESSOA_JURIDICA and column RAZAO_SOCIAL.
                if(!pessoaOld.getPessoaJuridica().getRazaoSocial().equals(pessoa.getPessoaJuridica().getRazaoSocial()))
                {
                    PessoaEfd0175 nome = new PessoaEfd0175();
                    nome.setCodigoRegistro(pessoaOld.getCodigo());
                    nome.setDataAlteracao(new Date());
                    nome.setTabela("PESSOA_JURIDICA");
                    nome.setCampo("RAZAO_SOCIAL");
                    nome.setCampoEfd("03");
                    nome.setConteudoAnterior(pessoaOld.getPessoaJuridica().getRazaoSocial());
                    em.persist(nome);
                }
            }
            
            // Document fields are checked separately from names: CPF from PessoaFisica for type 1,
            // and CNPJ from PessoaJuridica for type 2.
            if(pessoa.getPessoaTipo().getCodigo() == 1)
            {
                if(!pessoaOld.getPessoaFisica().getCpf().equals(pessoa.getPessoaFisica().getCpf()))
                {
                    PessoaEfd0175 cpf = new PessoaEfd0175();
                    cpf.setCodigoRegistro(pessoaOld.getCodigo());
                    cpf.setDataAlteracao(new Date());
                    cpf.setTabela("PESSOA_FISICA");
                    cpf.setCampo("CPF");
                    cpf.setCampoEfd("06");
                    cpf.setConteudoAnterior(pessoaOld.getPessoaFisica().getCpf());
                    em.persist(cpf);
                }
            }
            else if(pessoa.getPessoaTipo().getCodigo() == 2)
            {
                if(!pessoaOld.getPessoaJuridica().getCnpj().equals(pessoa.getPessoaJuridica().getCnpj()))
                {
                    PessoaEfd0175 cnpj = new PessoaEfd0175();
                    cnpj.setCodigoRegistro(pessoaOld.getCodigo());
                    cnpj.setDataAlteracao(new Date());
                    cnpj.setTabela("PESSOA_JURIDICA");
                    cnpj.setCampo("CNPJ");
                    cnpj.setCampoEfd("05");
                    cnpj.setConteudoAnterior(pessoaOld.getPessoaJuridica().getCnpj());
                    em.persist(cnpj);
                }
            }
            
            // Finds the stored principal address, which is the first entry whose principal equals
            // 1. The loop stops there, so any later flagged entries are ignored.
            Integer enderecoCodigoOld = null;
            PessoaEnderecos pessoaEnderecosOld = null;
            if(pessoaOld.getListaPessoaEnderecos().size() > 0)
            {
                for(PessoaEnderecos enderecoOld : pessoaOld.getListaPessoaEnderecos())
                {
                    if(enderecoOld.getPrincipal() == 1)
                    {
                        enderecoCodigoOld = enderecoOld.getCodigo();
                        pessoaEnderecosOld = enderecoOld;
                        break;
                    }
                }
            }
            
            // Applies the same selection to the incoming list. After Editar's defaulting step, a
            // non-empty list there always has at least one entry flagged 1.
            Integer enderecoCodigo = null;
            PessoaEnderecos pessoaEnderecos = null;
            if(pessoa.getListaPessoaEnderecos().size() > 0)
            {
                for(PessoaEnderecos endereco : pessoa.getListaPessoaEnderecos())
                {
                    if(endereco.getPrincipal() == 1)
                    {
                        enderecoCodigo = endereco.getCodigo();
                        pessoaEnderecos = endereco;
                        break;
                    }
                }
            }
            
            if(pessoaEnderecosOld == null || pessoaEnderecos == null)
            {
                // Without a principal address on both sides there is nothing to compare.
            }
            else if(enderecoCodigoOld.equals(enderecoCodigo))
            {
                // The city is compared only when both addresses have one, so adding or removing a
                // city writes no row. The old IBGE code is stored as text via String.valueOf.
                if(pessoaEnderecosOld.getCidades() != null && pessoaEnderecos.getCidades() != null && !pessoaEnderecosOld.getCidades().getCodigoIbge().equals(pessoaEnderecos.getCidades().getCodigoIbge()))
                {
                    PessoaEfd0175 cidade = new PessoaEfd0175();
                    cidade.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    cidade.setDataAlteracao(new Date());
                    cidade.setTabela("PESSOA_ENDERECOS");
                    cidade.setCampo("CODIGO_IBGE");
                    cidade.setCampoEfd("08");
                    cidade.setConteudoAnterior(String.valueOf(pessoaEnderecosOld.getCidades().getCodigoIbge()));
                    em.persist(cidade);
                }
                
                // Logradouro is compared with equals on the old value, so the stored address must
                // have a non-null logradouro.
                if(!pessoaEnderecosOld.getLogradouro().equals(pessoaEnderecos.getLogradouro()))
                {
                    PessoaEfd0175 endereco = new PessoaEfd0175();
                    endereco.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    endereco.setDataAlteracao(new Date());
                    endereco.setTabela("PESSOA_ENDERECOS");
                    endereco.setCampo("LOGRADOURO");
                    endereco.setCampoEfd("10");
                    endereco.setConteudoAnterior(pessoaEnderecosOld.getLogradouro());
                    em.persist(endereco);
                }
                
                // Objects.equals treats two nulls as equal and allows null on either side, so
                // clearing or filling in a number is recorded too; the previous value may be
                // stored as null.
                if(!Objects.equals(pessoaEnderecosOld.getNumero(), pessoaEnderecos.getNumero()))
                {
                    PessoaEfd0175 numero = new PessoaEfd0175();
                    numero.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    numero.setDataAlteracao(new Date());
                    numero.setTabela("PESSOA_ENDERECOS");
                    numero.setCampo("NUMERO");
                    numero.setCampoEfd("11");
                    numero.setConteudoAnterior(pessoaEnderecosOld.getNumero());
                    em.persist(numero);
                }
                
                if(!Objects.equals(pessoaEnderecosOld.getComplemento(), pessoaEnderecos.getComplemento()))
                {
                    PessoaEfd0175 complemento = new PessoaEfd0175();
                    complemento.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    complemento.setDataAlteracao(new Date());
                    complemento.setTabela("PESSOA_ENDERECOS");
                    complemento.setCampo("COMPLEMENTO");
                    complemento.setCampoEfd("12");
                    complemento.setConteudoAnterior(pessoaEnderecosOld.getComplemento());
                    em.persist(complemento);
                }
                
                if(!Objects.equals(pessoaEnderecosOld.getBairro(), pessoaEnderecos.getBairro()))
                {
                    PessoaEfd0175 bairro = new PessoaEfd0175();
                    bairro.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    bairro.setDataAlteracao(new Date());
                    bairro.setTabela("PESSOA_ENDERECOS");
                    bairro.setCampo("BAIRRO");
                    bairro.setCampoEfd("13");
                    bairro.setConteudoAnterior(pessoaEnderecosOld.getBairro());
                    em.persist(bairro);
                }
            }
            else
            {
                // The else branch repeats the same comparisons for an address whose principal
                // codigo differs from the stored one.
                if(pessoaEnderecosOld.getCidades() != null && pessoaEnderecos.getCidades() != null && !pessoaEnderecosOld.getCidades().getCodigoIbge().equals(pessoaEnderecos.getCidades().getCodigoIbge()))
                {
                    PessoaEfd0175 cidade = new PessoaEfd0175();
                    cidade.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    cidade.setDataAlteracao(new Date());
                    cidade.setTabela("PESSOA_ENDERECOS");
                    cidade.setCampo("CODIGO_IBGE");
                    cidade.setCampoEfd("08");
                    cidade.setConteudoAnterior(String.valueOf(pessoaEnderecosOld.getCidades().getCodigoIbge()));
                    em.persist(cidade);
                }
                
                if(!pessoaEnderecosOld.getLogradouro().equals(pessoaEnderecos.getLogradouro()))
                {
                    PessoaEfd0175 endereco = new PessoaEfd0175();
                    endereco.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    endereco.setDataAlteracao(new Date());
                    endereco.setTabela("PESSOA_ENDERECOS");
                    endereco.setCampo("LOGRADOURO");
                    endereco.setCampoEfd("10");
                    endereco.setConteudoAnterior(pessoaEnderecosOld.getLogradouro());
                    em.persist(endereco);
                }
                
                if(!Objects.equals(pessoaEnderecosOld.getNumero(), pessoaEnderecos.getNumero()))
                {
                    PessoaEfd0175 numero = new PessoaEfd0175();
                    numero.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    numero.setDataAlteracao(new Date());
                    numero.setTabela("PESSOA_ENDERECOS");
                    numero.setCampo("NUMERO");
                    numero.setCampoEfd("11");
                    numero.setConteudoAnterior(pessoaEnderecosOld.getNumero());
                    em.persist(numero);
                }
                
                if(!Objects.equals(pessoaEnderecosOld.getComplemento(), pessoaEnderecos.getComplemento()))
                {
                    PessoaEfd0175 complemento = new PessoaEfd0175();
                    complemento.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    complemento.setDataAlteracao(new Date());
                    complemento.setTabela("PESSOA_ENDERECOS");
                    complemento.setCampo("COMPLEMENTO");
                    complemento.setCampoEfd("12");
                    complemento.setConteudoAnterior(pessoaEnderecosOld.getComplemento());
                    em.persist(complemento);
                }
                
                if(!Objects.equals(pessoaEnderecosOld.getBairro(), pessoaEnderecos.getBairro()))
                {
                    PessoaEfd0175 bairro = new PessoaEfd0175();
                    bairro.setCodigoRegistro(pessoaEnderecosOld.getCodigo());
                    bairro.setDataAlteracao(new Date());
                    bairro.setTabela("PESSOA_ENDERECOS");
                    bairro.setCampo("BAIRRO");
                    bairro.setCampoEfd("13");
                    bairro.setConteudoAnterior(pessoaEnderecosOld.getBairro());
                    em.persist(bairro);
                }
            }
            
            // Suframa is checked for every person type, with the same null-tolerant comparison
            // used for the address fields.
            if(!Objects.equals(pessoaOld.getSuframa(), pessoa.getSuframa()))
            {
                PessoaEfd0175 suframa = new PessoaEfd0175();
                suframa.setCodigoRegistro(pessoaOld.getCodigo());
                suframa.setDataAlteracao(new Date());
                suframa.setTabela("PESSOA");
                suframa.setCampo("SUFRAMA");
                suframa.setCampoEfd("09");
                suframa.setConteudoAnterior(pessoaOld.getSuframa());
                em.persist(suframa);
            }
            
            // Flushing makes all audit inserts reach the database before the connection closes; an
            // error at this point returns false.
            em.flush();
            fechaConexao();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    /**
     * Busca as alterações 0175 por período
     * @param parametros
     */
    public List<Map> alteracoesEfd0175(Map parametros)
    {
        // Expects Date values under dataInicial and dataFinal and a numeric codigo in parametros.
        // These lines run before the try, so a missing date throws to the caller instead of giving
        // an empty list.
        Date dataInicial = (Date)parametros.get("dataInicial");
        Date dataFinal = (Date)parametros.get("dataFinal");
        String codigo = String.valueOf(parametros.get("codigo"));
        
        // Widens the range to whole days: the start moves to 00:00:00.000 and the end to
        // 23:59:59.999. For example, a start at 3 p.m. and an end at 9 a.m. on the same day cover
        // that entire day.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(dataInicial);
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        Calendar c2 = Calendar.getInstance();
        c2.setTime(dataFinal);
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
	c2.set(Calendar.MILLISECOND, 999);

        List<Map> retorno = new ArrayList();
        try
        {
            abreConexao();
            
            String sql;
            Query query;
            
            // Rows for non-address tables are tied to the person's codigo. Address rows are tied
            // to the codigo of one of the person's current addresses. Grouping by campoEfd leaves,
            // for each field, the row with the highest codigo in the period; MAX(campoEfd) simply
            // repeats the group key.
            sql = "SELECT MAX(codigo), MAX(campoEfd) FROM PessoaEfd0175 WHERE dataAlteracao >= :dataInicial AND dataAlteracao <= :dataFinal AND ((tabela <> 'PESSOA_ENDERECOS' AND codigoRegistro = :codigoRegistro) OR (tabela = 'PESSOA_ENDERECOS' AND codigoRegistro IN (SELECT e.codigo FROM Pessoa p JOIN p.listaPessoaEnderecos e WHERE p.codigo = :codigoRegistro))) GROUP BY campoEfd ORDER BY campoEfd ASC";

            query = em.createQuery(sql);
            query.setParameter("dataInicial", c1.getTime());
            query.setParameter("dataFinal", c2.getTime());
            query.setParameter("codigoRegistro", Integer.parseInt(codigo));
            List<Object[]> lista = query.getResultList();

            // For each group, a second query loads that row's date, campoEfd and previous content.
            // All three become text through String.valueOf, so a null previous value appears as
            // the string "null".
            for(Object[] l : lista)
            {
                sql = "";
                sql += "SELECT dataAlteracao, campoEfd, conteudoAnterior FROM PessoaEfd0175 WHERE codigo = '"+l[0].toString()+"'";
                query = em.createQuery(sql);
                Object[] lista2 = (Object[])query.getSingleResult();

                Map r = new HashMap();
                r.put("dataAlteracao", String.valueOf(lista2[0]));
                r.put("campoEfd", String.valueOf(lista2[1]));
                r.put("conteudoAnterior", String.valueOf(lista2[2]));
                retorno.add(r);
            }
            
            fechaConexao();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        // Never returns null: on failure the caller gets the rows collected before the error,
        // which may be none.
        return retorno;
    }
	
	
	/**
	 * Atualiza um objeto Pessoa no banco de dados
	 * @param vo Objeto da classe VO Pessoa
	 * @return boolean
	 */
	public boolean Editar(Pessoa vo)
	{
            try
            {
                abreConexao();

                // If the address list is non-empty and no entry has principal 1, the first entry
                // becomes principal. Extra flags are not cleared, so the list ends up with at
                // least one principal.
                if(vo.getListaPessoaEnderecos().size() > 0)
                {
                    boolean temPrincipal = false;
                    for(PessoaEnderecos e : vo.getListaPessoaEnderecos())
                    {
                       if(e.getPrincipal() != null && e.getPrincipal() == 1)
                       {
                           temPrincipal = true;
                           break;
                       }
                    }
                    if(temPrincipal == false)
                    {
                        vo.getListaPessoaEnderecos().get(0).setPrincipal(1);
                    }
                }
                // Applies the same at-least-one-principal rule to the phone list.
                if(vo.getListaPessoaTelefones().size() > 0)
                {
                    boolean temPrincipal = false;
                    for(PessoaTelefones e : vo.getListaPessoaTelefones())
                    {
                       if(e.getPrincipal() != null && e.getPrincipal() == 1)
                       {
                           temPrincipal = true;
                           break;
                       }
                    }
                    if(temPrincipal == false)
                    {
                        vo.getListaPessoaTelefones().get(0).setPrincipal(1);
                    }
                }

                // Runs on a separate PessoaControle instance and its boolean result is ignored, so
                // a failed audit write does not stop the edit.
                new PessoaControle().InserirEfd0175(vo);


                vo.setDataAtualizacao(new Date());

                // merge copies vo's state onto the managed Pessoa; vo itself is not made managed.
                // merge is also used for the new role objects below, which inserts copies of them.
                em.merge(vo);

                if(cadastroCliente == true)
                {
                    Clientes clienteDuplicado = new ClientesControle().clienteRepetido(0, vo.getCodigo());
                    if(clienteDuplicado == null)
                    {
                        Clientes cliente = new Clientes();
                        cliente.setAtivo(1);
                        cliente.setDataCadastro(new Date());
                        cliente.setPessoa(vo);
                        em.merge(cliente);
                    }
                }

                if(cadastroFornecedor == true)
                {
                    Fornecedores fornecedorDuplicado = new FornecedoresControle().fornecedorRepetido(0, vo.getCodigo());
                    if(fornecedorDuplicado == null)
                    {
                        Fornecedores fornecedor = new Fornecedores();
                        fornecedor.setDataCadastro(new Date());
                        fornecedor.setPessoa(vo);
                        em.merge(fornecedor);
                    }
                }

                if(cadastroFuncionario == true)
                {
                    Funcionarios funcionarioDuplicado = new FuncionariosControle().funcionarioRepetido(0, vo.getCodigo());
                    if(funcionarioDuplicado == null)
                    {
                        Funcionarios funcionario = new Funcionarios();
                        funcionario.setAtivo(1);
                        funcionario.setDataCadastro(new Date());
                        funcionario.setPessoa(vo);
                        em.merge(funcionario);
                    }
                }

                if(cadastroTransportadora == true)
                {  
                    Transportadora transportadoraDuplicado = new TransportadoraControle().transportadoraRepetida(0, vo.getCodigo());
                    if(transportadoraDuplicado == null)
                    {
                        Transportadora transportadora = new Transportadora();
                        transportadora.setDataCadastro(new Date());
                        transportadora.setPessoa(vo);
                        em.merge(transportadora);
                    }
                }

                // Flushes before closing so that update errors are caught here and give false.
                em.flush();
                fechaConexao();

                return true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return false;
            }
	}

        /**
         * Retorna todos os dados da pessoa
         * @param codigo
         * @return
         */
	public Pessoa dadosPessoa(int codigo)
	{
            // Returns null when no row has this codigo or when loading fails.
            try
            {
                abreConexao();
                Pessoa pessoa = em.find(Pessoa.class, codigo);
                
                if(pessoa != null)
                {
                    // Calling size() makes the contact, address and phone lists load while the
                    // connection is still open, so callers can read them after fechaConexao.
                    pessoa.getListaPessoaContatos().size();
                    pessoa.getListaPessoaEnderecos().size();
                    pessoa.getListaPessoaTelefones().size();
                }
                
                fechaConexao();
                return pessoa;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return null;
            }
	}
        
        
    /**
     * Retorna o telefone principal da pessoa
     * @param codigo
     * @return
     */
    public PessoaTelefones dadosTelefonePrincipal(int codigo)
    {
        // Returns the first phone whose principal reads "1" as text, which works whatever numeric
        // or text type principal has. It falls back to the first phone, and gives null when the
        // person is missing, has no phones, or the lookup throws.
        try
        {
            abreConexao();
            Pessoa pessoa = em.find(Pessoa.class, codigo);
            
            PessoaTelefones telefone = null;
            
            if(pessoa != null)
            {
                pessoa.getListaPessoaTelefones().size();
                
                for(PessoaTelefones fone : pessoa.getListaPessoaTelefones())
                {
                    if(fone.getPrincipal() != null && fone.getPrincipal().toString().equals("1"))
                    {
                        telefone = fone;
                        break;
                    }
                }
                
                if(telefone == null && pessoa.getListaPessoaTelefones().size() > 0)
                {
                    telefone = pessoa.getListaPessoaTelefones().get(0);
                }
            }
            
            fechaConexao();
            
            return telefone;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    
    /**
     * Retorna o telefone principal e que contêm WhatsApp da pessoa
     * @param codigo
     * @return
     */
    public PessoaTelefones dadosTelefoneWhatsapp(int codigo)
    {
        // Picks a phone in this order: principal with WhatsApp, then any WhatsApp phone, then
        // principal, then the first phone. For example, with A marked principal but without
        // WhatsApp and B with WhatsApp, B is returned.
        try
        {
            abreConexao();
            Pessoa pessoa = em.find(Pessoa.class, codigo);
            
            PessoaTelefones telefone = null;
            
            if(pessoa != null)
            {
                pessoa.getListaPessoaTelefones().size();
                
                for(PessoaTelefones fone : pessoa.getListaPessoaTelefones())
                {
                    if(fone.getPrincipal() != null && fone.getPrincipal().toString().equals("1") && fone.getWhatsapp() != null && fone.getWhatsapp().toString().equals("1"))
                    {
                        telefone = fone;
                        break;
                    }
                }
                
                if(telefone == null)
                {
                    for(PessoaTelefones fone : pessoa.getListaPessoaTelefones())
                    {
                        if(fone.getWhatsapp() != null && fone.getWhatsapp().toString().equals("1"))
                        {
                            telefone = fone;
                            break;
                        }
                    }
                }
                
                if(telefone == null)
                {
                    for(PessoaTelefones fone : pessoa.getListaPessoaTelefones())
                    {
                        if(fone.getPrincipal() != null && fone.getPrincipal().toString().equals("1"))
                        {
                            telefone = fone;
                            break;
                        }
                    }
                }
                
                if(telefone == null && pessoa.getListaPessoaTelefones().size() > 0)
                {
                    telefone = pessoa.getListaPessoaTelefones().get(0);
                }
            }
            
            fechaConexao();
            
            return telefone;
        }
        catch(Exception e)
        {
            return null;
        }
    }
    
    
    /**
     * Retorna o endereço principal da pessoa
     * @param codigo
     * @return
     */
    public PessoaEnderecos dadosEnderecoPrincipal(int codigo)
    {
        // Uses the same selection as dadosTelefonePrincipal: the first address with principal "1",
        // else the first address, else null.
        try
        {
            abreConexao();
            Pessoa pessoa = em.find(Pessoa.class, codigo);
            
            PessoaEnderecos endereco = null;
            
            if(pessoa != null)
            {
                pessoa.getListaPessoaEnderecos().size();

                for(PessoaEnderecos l : pessoa.getListaPessoaEnderecos())
                {
                    if(l.getPrincipal() != null && l.getPrincipal().toString().equals("1"))
                    {
                        endereco = l;
                        break;
                    }
                }
                
                if(endereco == null && pessoa.getListaPessoaEnderecos().size() > 0)
                {
                    endereco = pessoa.getListaPessoaEnderecos().get(0);
                }
            }
            
            fechaConexao();
            
            return endereco;
        }
        catch(Exception e)
        {
            return null;
        }
    }
	
	
    /**
     * Exclui um objeto Pessoa do banco de dados
     * @param codigo Código da pessoa
     * @return 1 se excluiu, 0 em caso de erro
     */
    public int Excluir(int codigo)
    {
        // Returns 1 only after the Pessoa removal has been flushed; any failure before that gives
        // 0.
        int linhasAfetadas = 0;
        try
        {
            abreConexao();

            // Role rows are removed before the Pessoa they point to. Each lookup has its own try,
            // because getSingleResult throws when the person has no such role, and that must not
            // stop the deletion.
            try
            {
                String sql1 = "FROM Transportadora t WHERE t.pessoa.codigo = :pessoaCodigo";
                TypedQuery<Transportadora> query1 = em.createQuery(sql1, Transportadora.class);
                query1.setParameter("pessoaCodigo", codigo);
                Transportadora transportadora = query1.getSingleResult();
                
                if(transportadora != null)
                    em.remove(transportadora);
            }
            catch(Exception e)
            {
                
            }

            try
            {
                String sql2 = "FROM Funcionarios f WHERE f.pessoa.codigo = :pessoaCodigo";
                TypedQuery<Funcionarios> query2 = em.createQuery(sql2, Funcionarios.class);
                query2.setParameter("pessoaCodigo", codigo);
                Funcionarios funcionario = query2.getSingleResult();
                
                if(funcionario != null)
                    em.remove(funcionario);
            }
            catch(Exception e)
            {
                
            }

            try
            {
                String sql3 = "FROM Fornecedores f WHERE f.pessoa.codigo = :pessoaCodigo";
                TypedQuery<Fornecedores> query3 = em.createQuery(sql3, Fornecedores.class);
                query3.setParameter("pessoaCodigo", codigo);
                Fornecedores fornecedor = query3.getSingleResult();
                
                if(fornecedor != null)
                    em.remove(fornecedor);
            }
            catch(Exception e)
            {
                
            }
            
            try
            {
                String sql4 = "FROM Clientes c WHERE c.pessoa.codigo = :pessoaCodigo";
                TypedQuery<Clientes> query4 = em.createQuery(sql4, Clientes.class);
                query4.setParameter("pessoaCodigo", codigo);
                Clientes cliente = query4.getSingleResult();
                
                if(cliente != null)
                    em.remove(cliente);
            }
            catch(Exception e)
            {
                
            }
            
            // find gives null for an unknown codigo, and em.remove then throws, so an unknown
            // person returns 0.
            Pessoa vo = em.find(Pessoa.class, codigo);
            em.remove(vo);
            em.flush();
            fechaConexao();
            linhasAfetadas = 1;
        }
        catch(Exception e)
        {
                linhasAfetadas = 0;
                e.printStackTrace();
        }
        return linhasAfetadas;
    }

    /**
     * Carrega dados do GRID
     * @param parametros
     * @return
     */
    public List<Object[]> carregarDados(Map parametros)
    {
        // parametros must contain paginaAtual, acaoBotaoNavegacao, codigo, nome, cpfCnpj, endereco
        // and telefone. An empty string turns a filter off, and a missing key throws, which leads
        // to the error dialog and a null result.
        abreConexao();
        List<Object[]> retorno = null;
        try
        {	
            int paginaAtual = Integer.parseInt(parametros.get("paginaAtual").toString());
            int acaoBotaoNavegacao = Integer.parseInt(parametros.get("acaoBotaoNavegacao").toString());

            // The count query applies only the codigo, nome and cpfCnpj filters; the endereco and
            // telefone filters affect only the page query below.
            String sqlTotal = "SELECT count(*) AS total FROM Pessoa p WHERE p.codigo > 0 ";
            
            if(!parametros.get("codigo").equals(""))
                sqlTotal += "AND p.codigo = :codigo ";

            if(!parametros.get("nome").equals(""))
                sqlTotal += "AND ( upper(p.nome) LIKE upper(:nome) OR upper(p.pessoaJuridica.razaoSocial) LIKE upper(:nome) ) ";

            if(!parametros.get("cpfCnpj").equals(""))
                sqlTotal += "AND (p.pessoaFisica.cpf LIKE :cpfCnpj OR p.pessoaJuridica.cnpj LIKE :cpfCnpj) ";

            TypedQuery<Long> queryTotal = em.createQuery(sqlTotal, Long.class);
            
            if(!parametros.get("codigo").equals(""))
                queryTotal.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            
            if(!parametros.get("nome").equals(""))
                queryTotal.setParameter("nome", "%"+Biblioteca.removerAcentos(parametros.get("nome").toString())+"%");
            
            if(!parametros.get("cpfCnpj").equals(""))
                queryTotal.setParameter("cpfCnpj", "%"+parametros.get("cpfCnpj").toString()+"%");

            Long cnt = queryTotal.getSingleResult();
            
            int totalRegistros = Integer.parseInt(cnt.toString());

            // Page 0 is treated as page 1. The first element of the array from calculaPaginacao
            // becomes the row offset for pages other than "first".
            int pagina = (paginaAtual == 0) ? 1 : paginaAtual;
            int linhasBloco = Config.TAMANHO_BLOCO;
            int[] linhas = Biblioteca.calculaPaginacao(totalRegistros, pagina, linhasBloco);

            String sql = "";
            // Each row is an Object[] in this column order, indexes 0 to 10, from p.codigo to
            // p.foto; the grid reads values by these positions.
            sql += "SELECT p.codigo, p.nome, p.inscricaoEstadual, p.dataCadastro, p.dataAtualizacao, pj.cnpj, pj.razaoSocial, pf.cpf, pt.codigo, pt.descricao, p.foto ";
            sql += "FROM Pessoa p ";
            // These are inner joins, so a person missing a PessoaFisica, PessoaJuridica or
            // PessoaTipo does not appear. The optional joins on addresses or phones repeat a
            // person once for each matching address or phone.
            sql += "JOIN p.pessoaFisica pf ";
            sql += "JOIN p.pessoaJuridica pj ";
            sql += "JOIN p.pessoaTipo pt ";
            
            if(!parametros.get("endereco").equals(""))
                sql += "JOIN p.listaPessoaEnderecos e ";
            
            if(!parametros.get("telefone").equals(""))
                sql += "JOIN p.listaPessoaTelefones t ";
            
            sql += "WHERE p.codigo > 0 ";

            if(!parametros.get("codigo").equals(""))
                sql += "AND p.codigo = :codigo ";

            if(!parametros.get("nome").equals(""))
                sql += "AND ( upper(p.nome) LIKE upper(:nome) OR upper(pj.razaoSocial) LIKE upper(:nome) ) ";
            
            if(!parametros.get("cpfCnpj").equals(""))
                sql += "AND (pf.cpf LIKE :cpfCnpj OR pj.cnpj LIKE :cpfCnpj) ";

            if(!parametros.get("endereco").equals(""))
                sql += "AND upper(e.logradouro) LIKE upper(:endereco) ";
            
            if(!parametros.get("telefone").equals(""))
                sql += "AND upper(t.numero) LIKE upper(:telefone) ";

            sql += "ORDER BY p.nome ASC";

            Query query = em.createQuery(sql);
            
            if(!parametros.get("codigo").equals(""))
                query.setParameter("codigo", Integer.parseInt(parametros.get("codigo").toString()));
            
            if(!parametros.get("nome").equals(""))
                query.setParameter("nome", "%"+Biblioteca.removerAcentos(parametros.get("nome").toString())+"%");
            
            if(!parametros.get("cpfCnpj").equals(""))
                query.setParameter("cpfCnpj", "%"+parametros.get("cpfCnpj").toString()+"%");

            if(!parametros.get("endereco").equals(""))
                query.setParameter("endereco", "%"+Biblioteca.removerAcentos(parametros.get("endereco").toString())+"%");
            
            if(!parametros.get("telefone").equals(""))
                query.setParameter("telefone", "%"+Biblioteca.removerAcentos(parametros.get("telefone").toString())+"%");

            // Action 1 always starts at offset 0, whatever paginaAtual holds; every other action
            // uses the offset from calculaPaginacao. Both fetch at most TAMANHO_BLOCO rows.
            if(acaoBotaoNavegacao == 1) // PRIMEIRO
            {
		query.setFirstResult(0);
		query.setMaxResults(linhasBloco);
            }
            else
            {
		query.setFirstResult(linhas[0]);
                query.setMaxResults(linhasBloco);
            }
            retorno = query.getResultList();
            fechaConexao();
	}
	catch(Exception e)
	{
            e.printStackTrace();
            retorno = null;
            // On failure a Swing message dialog with no parent window is shown and null is
            // returned.
            JOptionPane.showMessageDialog(null, "Erro ao carregar dados!");
	}
	return retorno;
    }
    
    
    /**
     * Seta opção de cadastrar cliente para a pessoa
     * @param cadastroCliente
     */
    public void setCadastroCliente(boolean cadastroCliente)
    {
        // Takes effect on the next Inserir or Editar made through this instance. The separate
        // instance that Editar uses for the audit starts with all flags false.
        this.cadastroCliente = cadastroCliente;
    }
    
    
    /**
     * Seta opção de cadastrar fornecedor para a pessoa
     * @param cadastroFornecedor
     */
    public void setCadastroFornecedor(boolean cadastroFornecedor)
    {
        this.cadastroFornecedor = cadastroFornecedor;
    }


    /**
     * Seta opção de cadastrar funcionário para a pessoa
     * @param cadastroFuncionario
     */
    public void setCadastroFuncionario(boolean cadastroFuncionario)
    {
        this.cadastroFuncionario = cadastroFuncionario;
    }
    

    /**
     * Seta opção de cadastrar transportadora para a pessoa
     * @param cadastroTransportadora
     */
    public void setCadastroTransportadora(boolean cadastroTransportadora)
    {
        this.cadastroTransportadora = cadastroTransportadora;
    }
    
    
    /**
     * Método para unificar cadastros duplicados
     * @param pCorreto
     * @param pDuplicado
     */
    public boolean unificarCadastro(Pessoa pCorreto, Pessoa pDuplicado)
    {
        // Moves everything from pDuplicado to pCorreto and then removes the duplicate person. For
        // each role type, if both persons have one, references are moved to the correct role and
        // the duplicate role is removed; if only the duplicate has one, that role row is
        // reassigned to pCorreto; otherwise nothing changes.
        try
        {
            abreConexao();
            
            // Each role is looked up by person codigo through its own controller, before any
            // update runs, so the branches below use the state as it was on entry.
            Clientes cCorreto = new ClientesControle().dadosClientePorPessoa(pCorreto.getCodigo());
            Fornecedores fCorreto = new FornecedoresControle().dadosFornecedorPorPessoa(pCorreto.getCodigo());
            Funcionarios funCorreto = new FuncionariosControle().dadosFuncionarioPorPessoa(pCorreto.getCodigo());
            Transportadora tCorreto= new TransportadoraControle().dadosTransportadoraPorPessoa(pCorreto.getCodigo());
            
            Clientes cDuplicado = new ClientesControle().dadosClientePorPessoa(pDuplicado.getCodigo());
            Fornecedores fDuplicado = new FornecedoresControle().dadosFornecedorPorPessoa(pDuplicado.getCodigo());
            Funcionarios funDuplicado = new FuncionariosControle().dadosFuncionarioPorPessoa(pDuplicado.getCodigo());
            Transportadora tDuplicado= new TransportadoraControle().dadosTransportadoraPorPessoa(pDuplicado.getCodigo());
            
            // CLIENTE
            if(cCorreto != null && cDuplicado != null)
            {
                // Bulk updates reassign every CT-e party, NF-e and NFS-e header that points at the
                // duplicate client. They write straight to the database, bypassing objects already
                // loaded.
                em.createQuery("UPDATE CteDestinatario SET cliente.codigo = '"+cCorreto.getCodigo()+"' WHERE cliente.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE CteExpedidor SET cliente.codigo = '"+cCorreto.getCodigo()+"' WHERE cliente.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE CteRecebedor SET cliente.codigo = '"+cCorreto.getCodigo()+"' WHERE cliente.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE CteRemetente SET cliente.codigo = '"+cCorreto.getCodigo()+"' WHERE cliente.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE CteTomador SET cliente.codigo = '"+cCorreto.getCodigo()+"' WHERE cliente.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE NfeCabecalho SET clientes.codigo = '"+cCorreto.getCodigo()+"' WHERE clientes.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE NfseCabecalho SET clientes.codigo = '"+cCorreto.getCodigo()+"' WHERE clientes.codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
                // getReference removes the duplicate client without loading it. It must come after
                // the updates that stop other rows from pointing at it.
                em.remove(em.getReference(Clientes.class, cDuplicado.getCodigo()));
            }
            else if(cCorreto == null && cDuplicado != null)
            {
                // With no client of its own on the correct person, the duplicate's client row is
                // kept and simply pointed at pCorreto.
                em.createQuery("UPDATE Clientes SET pessoa.codigo = '"+pCorreto.getCodigo()+"' WHERE codigo = '"+cDuplicado.getCodigo()+"'").executeUpdate();
            }
            
            // FORNECEDOR
            if(fCorreto != null && fDuplicado != null)
            {
                em.createQuery("UPDATE NfeCabecalho SET fornecedores.codigo = '"+fCorreto.getCodigo()+"' WHERE fornecedores.codigo = '"+fDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE NfeEmitente SET fornecedores.codigo = '"+fCorreto.getCodigo()+"' WHERE fornecedores.codigo = '"+fDuplicado.getCodigo()+"'").executeUpdate();
                // Product and, further down, user rows also get sincApp '0', the same pending
                // value the Pessoa sync query selects on.
                em.createQuery("UPDATE Produtos SET fornecedores.codigo = '"+fCorreto.getCodigo()+"', sincApp = '0' WHERE fornecedores.codigo = '"+fDuplicado.getCodigo()+"'").executeUpdate();
                em.createQuery("UPDATE ProdutosFornecedor SET fornecedores.codigo = '"+fCorreto.getCodigo()+"' WHERE fornecedores.codigo = '"+fDuplicado.getCodigo()+"'").executeUpdate();
                em.remove(em.getReference(Fornecedores.class, fDuplicado.getCodigo()));
            }
            else if(fCorreto == null && fDuplicado != null)
            {
                em.createQuery("UPDATE Fornecedores SET pessoa.codigo = '"+pCorreto.getCodigo()+"' WHERE codigo = '"+fDuplicado.getCodigo()+"'").executeUpdate();
            }
            
            // FUNC
            if(funCorreto != null && funDuplicado != null)
            {
                // Users tied to the duplicate employee are moved to the correct employee before
                // that employee row is removed.
                em.createQuery("UPDATE Usuarios SET funcionarios.codigo = '"+funCorreto.getCodigo()+"', sincApp = '0' WHERE funcionarios.codigo = '"+funDuplicado.getCodigo()+"'").executeUpdate();
                em.remove(em.getReference(Funcionarios.class, funDuplicado.getCodigo()));
            }
            else if(funCorreto == null && funDuplicado != null)
            {
                em.createQuery("UPDATE Funcionarios SET pessoa.codigo = '"+pCorreto.getCodigo()+"' WHERE codigo = '"+funDuplicado.getCodigo()+"'").executeUpdate();
            }
            
            // TRANSPORTE
            if(tCorreto != null && tDuplicado != null)
            {
                // Only NfeTransporte is repointed before the duplicate carrier is removed.
                em.createQuery("UPDATE NfeTransporte SET transportadora.codigo = '"+tCorreto.getCodigo()+"' WHERE transportadora.codigo = '"+tDuplicado.getCodigo()+"'").executeUpdate();
                em.remove(em.getReference(Transportadora.class, tDuplicado.getCodigo()));
            }
            else if(tCorreto == null && tDuplicado != null)
            {
                em.createQuery("UPDATE Transportadora SET pessoa.codigo = '"+pCorreto.getCodigo()+"' WHERE codigo = '"+tDuplicado.getCodigo()+"'").executeUpdate();
            }
            
            // EXCLUI A PESSOA
            em.remove(em.getReference(Pessoa.class, pDuplicado.getCodigo()));
            
            // The duplicate Pessoa removal and the role removals reach the database at this flush;
            // an exception from this or any earlier step returns false.
            em.flush();
            fechaConexao();
            return true;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }    
}
